// A stand-in for the Bukkit API.
package org.bukkit.enchantments

enum class Enchantment { SILK_TOUCH }
