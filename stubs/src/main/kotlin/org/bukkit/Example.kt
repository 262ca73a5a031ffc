// The start: a stand-in server runs the plugin jar named by args[0].
@file:JvmName("Example")

package org.bukkit

import java.io.File
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin

fun main(args: Array<String>) {
    val server = Server()
    val plugin = JavaPlugin.load(File(args[0]), server, File("plugins"))
    plugin.isEnabled = true
    val ores = (0..3).map { server.world.getBlockAt(it, it / 2, 0).apply { type = Material.DIAMOND_ORE } }
    Player(server).apply { isSneaking = true; inventory.itemInMainHand = ItemStack(Material.DIAMOND_PICKAXE) }.breakBlock(ores[0])
    println("Ores left: ${ores.count { it.type != Material.AIR }}; orbs: ${server.world.entities.size}")
    val command = plugin.getCommand("oreexcavator")!!
    command.executor!!.onCommand(CommandSender(true), command, "oreexcavator", arrayOf("reload"))
    plugin.isEnabled = false
}
