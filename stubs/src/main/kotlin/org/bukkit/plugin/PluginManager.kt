// A stand-in for the Bukkit API.
package org.bukkit.plugin

import java.io.File
import java.util.logging.Logger
import org.bukkit.event.*

interface Plugin {
    val dataFolder: File
    val logger: Logger
    val isEnabled: Boolean
}

class PluginManager {
    private val handlers = ArrayList<Triple<EventHandler, Listener, java.lang.reflect.Method>>()

    // A listener may be a non-public class, so each handler is made accessible.
    fun registerEvents(listener: Listener, plugin: Plugin) = listener.javaClass.declaredMethods.forEach {
        it.isAccessible = true
        handlers += Triple(it.getAnnotation(EventHandler::class.java) ?: return@forEach, listener, it)
    }

    fun callEvent(event: Event) = handlers.sortedBy { it.first.priority }.forEach { (handler, listener, method) ->
        if (method.parameterTypes[0].isInstance(event) && !(handler.ignoreCancelled && event.isCancelled)) method.invoke(listener, event)
    }
}
