// Stand-in for Forge's ModConfig.
package net.minecraftforge.fml.config

import net.minecraftforge.common.ForgeConfigSpec
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.fml.ModContainer

class ModConfig(val type: Type, val spec: ForgeConfigSpec, container: ModContainer, val fileName: String) {
    /**
     * Only COMMON here; Forge also has CLIENT and SERVER.
     */
    enum class Type { COMMON }

    class ModConfigEvent(val config: ModConfig) : Event()
}
