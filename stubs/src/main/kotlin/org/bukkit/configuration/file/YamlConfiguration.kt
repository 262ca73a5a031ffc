// A stand-in for the Bukkit API: top-level keys only.
package org.bukkit.configuration.file

import java.io.File
import org.yaml.snakeyaml.Yaml

open class FileConfiguration {
    protected val values = LinkedHashMap<String, Any?>()
    fun set(path: String, value: Any?) { values[path] = value }
    fun isSet(path: String) = path in values
    fun getString(path: String) = values[path]?.toString()
    fun getBoolean(path: String, def: Boolean) = values[path] as? Boolean ?: def
    /**
     * Only an Int counts here, while Bukkit also converts other numbers such as a Long or Double.
     */
    fun getInt(path: String, def: Int) = values[path] as? Int ?: def
    fun getStringList(path: String) = (values[path] as? List<*>)?.map { "$it" } ?: listOf()
}

// Defaults are always copied in, and headers dropped.
class YamlConfiguration : FileConfiguration() {
    fun addDefault(path: String, value: Any?) { values.putIfAbsent(path, value) }
    fun options() = YamlConfigurationOptions()
    fun save(file: File) {
        file.parentFile.mkdirs()
        file.writeText(Yaml().dump(values))
    }

    companion object {
        @JvmStatic
        fun loadConfiguration(file: File) = YamlConfiguration().apply {
            if (file.exists()) file.reader().use { values.putAll(Yaml().load<Map<String, Any?>>(it)) }
        }
    }
}

class YamlConfigurationOptions {
    fun header(value: String?) = this
    fun copyDefaults(value: Boolean) = this
}
