// Stand-in for Forge's TickEvent.
package net.minecraftforge.event

import net.minecraftforge.eventbus.api.Event

/**
 * Carries only the phase; Forge's also carries type and side.
 */
open class TickEvent(val phase: Phase) : Event() {
    enum class Phase { START, END }

    class ServerTickEvent(phase: Phase) : TickEvent(phase)
}
