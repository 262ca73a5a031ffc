// A stand-in for the Bukkit API.
package org.bukkit.event

/**
 * Every event is cancellable here, unlike Bukkit.
 */
open class Event(var isCancelled: Boolean = false)

interface Listener

enum class EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }

@Retention(AnnotationRetention.RUNTIME)
annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL, val ignoreCancelled: Boolean = false)
