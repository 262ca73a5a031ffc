// A stand-in for the Bukkit API.
package org.bukkit.inventory.meta

open class ItemMeta

class Damageable(var damage: Int = 0) : ItemMeta()
