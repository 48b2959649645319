// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus.api

import java.lang.reflect.Method

open class Event

/**
 * Forge also has HIGHEST, HIGH and LOW.
 */
enum class EventPriority { NORMAL, LOWEST }

annotation class SubscribeEvent(val priority: EventPriority = EventPriority.NORMAL)

class EventBus {
    private val listeners = mutableListOf<Pair<Any, Method>>()

    // Takes target's @SubscribeEvent methods, kept in priority order
    fun register(target: Any) {
        listeners += target.javaClass.methods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) }.map { target to it }
        listeners.sortBy { it.second.getAnnotation(SubscribeEvent::class.java).priority }
    }

    // Calls each listener whose parameter type the event is
    fun post(event: Event) {
        for ((target, method) in listeners) {
            if (method.parameterTypes[0].isInstance(event)) method.invoke(target, event)
        }
    }
}
