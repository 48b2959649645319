/*
 * The Forge mod entry class. On construction it stores itself in INSTANCE, registers
 * SharedHealthConfig on the mod bus so config-load events reach it, and registers one Listener on
 * the game event bus.
 */
package coffee.injected.sharedhealth

import net.minecraft.util.ResourceLocation
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext

@Mod(SharedHealth.MOD_ID)
class SharedHealth {
    init {
        INSTANCE = this
        FMLJavaModLoadingContext.get().modEventBus.register(SharedHealthConfig)
        MinecraftForge.EVENT_BUS.register(HealthBalancer.Listener())
    }

    companion object {
        const val MOD_ID = "sharedhealth"
        const val MOD_NAME = "Shared Health"
        @JvmStatic lateinit var INSTANCE: SharedHealth
        /**
         * Lets `SharedHealth.."path"` build a ResourceLocation under the mod id.
         */
        operator fun rangeTo(path: String) = ResourceLocation(MOD_ID, path)
        /**
         * Returns the mod id, so templates such as "${SharedHealth}" in NegligenceDamageSource
         * insert it.
         */
        override fun toString() = MOD_ID
    }
}
