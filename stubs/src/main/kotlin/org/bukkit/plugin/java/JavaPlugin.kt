// A stand-in for the Bukkit API: loads and runs a plugin as a server does.
package org.bukkit.plugin.java

import java.io.File
import java.net.URLClassLoader
import java.nio.file.Files
import java.util.logging.Logger
import org.bukkit.Server
import org.bukkit.command.PluginCommand
import org.bukkit.configuration.file.*
import org.bukkit.plugin.Plugin
import org.yaml.snakeyaml.Yaml

abstract class JavaPlugin : Plugin {
    lateinit var server: Server
    override lateinit var dataFolder: File
    override val logger: Logger = Logger.getLogger(javaClass.simpleName)
    private val commands = HashMap<String, PluginCommand>()
    private var config: FileConfiguration? = null
    /**
     * Calls onEnable or onDisable on every set, unlike Bukkit, which calls them only when the
     * state changes.
     */
    override var isEnabled = false
        set(value) { field = value; if (value) onEnable() else onDisable() }

    abstract fun onEnable()
    abstract fun onDisable()
    fun getCommand(name: String) = commands[name]
    fun getConfig(): FileConfiguration {
        if (config == null) reloadConfig()
        return config!!
    }
    fun reloadConfig() { config = YamlConfiguration.loadConfiguration(File(dataFolder, "config.yml")) }

    fun saveDefaultConfig() {
        val file = File(dataFolder, "config.yml")
        if (!file.exists()) javaClass.getResourceAsStream("/config.yml")!!.use { dataFolder.mkdirs(); Files.copy(it, file.toPath()) }
    }

    companion object {
        @JvmStatic
        fun load(file: File, server: Server, pluginsFolder: File): JavaPlugin {
            val loader = URLClassLoader(arrayOf(file.toURI().toURL()), JavaPlugin::class.java.classLoader)
            val yml: Map<String, Any> = loader.findResource("plugin.yml").openStream().use(Yaml()::load)
            val plugin = loader.loadClass(yml["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin
            plugin.server = server
            plugin.dataFolder = File(pluginsFolder, yml["name"] as String)
            (yml["commands"] as Map<*, *>).keys.forEach { plugin.commands[it as String] = PluginCommand() }
            return plugin
        }
    }
}
