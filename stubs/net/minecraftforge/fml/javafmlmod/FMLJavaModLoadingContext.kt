// Stand-in for Forge's FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod

import net.minecraftforge.fml.ModLoadingContext

object FMLJavaModLoadingContext {
    val modEventBus get() = ModLoadingContext.activeContainer.eventBus

    fun get() = this
}
