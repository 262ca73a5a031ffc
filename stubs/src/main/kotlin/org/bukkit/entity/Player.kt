// A stand-in for the Bukkit API.
package org.bukkit.entity

import java.util.UUID
import org.bukkit.Server
import org.bukkit.block.Block
import org.bukkit.command.CommandSender
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.inventory.PlayerInventory

class Player(val server: Server) : CommandSender() {
    val uniqueId: UUID = UUID.randomUUID()
    val inventory = PlayerInventory()
    var isSneaking = false

    // As on a server, the block breaks after the handlers unless they cancelled it.
    fun breakBlock(block: Block) = BlockBreakEvent(block, this).let {
        server.pluginManager.callEvent(it)
        if (!it.isCancelled) block.breakNaturally(inventory.itemInMainHand)
    }
}

class ExperienceOrb(var experience: Int = 0)
