// A stand-in for the Bukkit API.
package org.bukkit.block

import org.bukkit.*
import org.bukkit.inventory.ItemStack

data class Block(val world: World, val x: Int, val y: Int, val z: Int) {
    var type: Material
        get() = world.blocks[this] ?: Material.AIR
        set(value) { world.blocks[this] = value }
    val location get() = Location()
    fun getRelative(dx: Int, dy: Int, dz: Int) = Block(world, x + dx, y + dy, z + dz)
    /**
     * Only sets air and ignores the tool, unlike Bukkit, which also drops items.
     */
    fun breakNaturally(tool: ItemStack?) { type = Material.AIR }
}
