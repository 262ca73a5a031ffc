// A stand-in for the Bukkit API: a plain server with one world.
package org.bukkit

import org.bukkit.block.Block
import org.bukkit.entity.ExperienceOrb
import org.bukkit.plugin.PluginManager

enum class Material(val maxDurability: Short = 0) {
    AIR, COAL_ORE, DEEPSLATE_COAL_ORE, DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, EMERALD_ORE, DEEPSLATE_EMERALD_ORE, LAPIS_ORE,
    DEEPSLATE_LAPIS_ORE, NETHER_QUARTZ_ORE, NETHER_GOLD_ORE, REDSTONE_ORE, DEEPSLATE_REDSTONE_ORE, ANCIENT_DEBRIS,
    DIAMOND_PICKAXE(1561)
}

class Location

class Server {
    val pluginManager = PluginManager()
    val world = World()
}

class World {
    val blocks = HashMap<Block, Material>()
    val entities = ArrayList<ExperienceOrb>()
    fun getBlockAt(x: Int, y: Int, z: Int) = Block(this, x, y, z)
    /**
     * Ignores the location and always makes an orb, unlike Bukkit, which spawns the requested
     * type.
     */
    fun <T> spawn(location: Location, type: Class<T>): T = type.cast(ExperienceOrb().also { entities += it })
}
