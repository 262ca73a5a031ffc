// A stand-in for the Bukkit API.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.meta.*

class ItemStack(val type: Material) {
    private val enchantments = HashSet<Enchantment>()
    var itemMeta: ItemMeta = Damageable()
    fun addEnchantment(enchantment: Enchantment, level: Int) = enchantments.add(enchantment)
    fun containsEnchantment(enchantment: Enchantment) = enchantment in enchantments
}

class PlayerInventory {
    // Null leaves air, as on a server.
    var itemInMainHand: ItemStack? = ItemStack(Material.AIR)
        set(value) { field = value ?: ItemStack(Material.AIR) }
}
