/*
 * Plugin entry point: on enable it starts bStats metrics, writes the bundled default config if
 * none exists yet, and registers the vein-mining listener and the oreexcavator command, both given
 * this plugin so they can read its config.
 */
package net.syvotro.oreExcavator;

import net.syvotro.oreExcavator.commands.ExcavatorCommand;
import net.syvotro.oreExcavator.listeners.ExcavatorListener;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

public final class OreExcavator extends JavaPlugin {

    private static final int BSTATS_PLUGIN_ID = 35291;

    @Override
    public void onEnable() {
        new Metrics(this, BSTATS_PLUGIN_ID);

        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new ExcavatorListener(this), this);
        getCommand("oreexcavator").setExecutor(new ExcavatorCommand(this));
        getLogger().info("OreExcavator has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("OreExcavator has been disabled!");
    }
}
