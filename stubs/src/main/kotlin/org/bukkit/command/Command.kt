// A stand-in for the Bukkit API.
package org.bukkit.command

// Only operators hold a permission that no plugin declares.
open class CommandSender(var isOp: Boolean = false) {
    fun hasPermission(permission: String) = isOp
    fun sendMessage(message: String) = println(message)
}

open class Command

class PluginCommand(var executor: CommandExecutor? = null) : Command()

fun interface CommandExecutor {
    fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean
}
