// Stand-in for Forge's mod loading context and mod container.
package net.minecraftforge.fml

import net.minecraftforge.eventbus.api.EventBus
import net.minecraftforge.fml.config.ModConfig

object ModLoadingContext {
    // The container of the mod being constructed
    lateinit var activeContainer: ModContainer

    fun get() = this
}

class ModContainer(val modId: String) {
    val eventBus = EventBus()
    val configs = mutableListOf<ModConfig>()

    fun addConfig(config: ModConfig) {
        configs += config
    }
}
