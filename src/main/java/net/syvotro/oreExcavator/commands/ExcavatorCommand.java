package net.syvotro.oreExcavator.commands;

import net.syvotro.oreExcavator.OreExcavator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ExcavatorCommand implements CommandExecutor {

    private final OreExcavator plugin;

    public ExcavatorCommand(OreExcavator plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // false makes the server show plugin.yml's usage.
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }
        if (!sender.hasPermission("oreexcavator.reload")) {
            sender.sendMessage("You may not reload OreExcavator.");
        } else {
            // The listener reads the config on every break, so this takes effect at once.
            plugin.reloadConfig();
            sender.sendMessage("OreExcavator reloaded.");
        }
        return true;
    }
}
