/*
 * Defines two doubles limited to 0 to 1 in a Forge config spec and registers it as a COMMON config
 * file named after the active mod id. The values are exposed as delegated properties that read a
 * cache. Each entry call adds its delegate to entries, and onModConfigEvent refreshes them all
 * when the event's spec is this one. damageOverhead and healOverhead can only be read after a load
 * event has run updateValues, since the cached value is lateinit.
 */
package coffee.injected.sharedhealth

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import net.minecraftforge.common.ForgeConfigSpec
import net.minecraftforge.common.ForgeConfigSpec.Builder
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.fml.config.ModConfig.ModConfigEvent

object SharedHealthConfig {
    private val damageOverheadValue: DoubleValue
    private val healOverheadValue: DoubleValue
    private val spec: ForgeConfigSpec

    private val entries = mutableListOf<ConfigEntry<*>>()

    /**
     * The init runs when the object is first touched, which is the register call in the
     * SharedHealth constructor. addConfig therefore targets whichever container is active at that
     * moment.
     */
    init {
        val builder = Builder()

        damageOverheadValue = builder.comment("Damage balancing overhead: [0.0] means fair equal damage division, but [1.0] means full damage for all players").defineInRange("damage_overhead", 0.0, 0.0, 1.0)
        healOverheadValue = builder.comment("Heal balancing overhead: [0.0] means fair equal healing division, but [1.0] means full healing for all players").defineInRange("heal_overhead", 0.0, 0.0, 1.0)

        spec = builder.build()

        val activeContainer = ModLoadingContext.get().activeContainer
        activeContainer.addConfig(ModConfig(ModConfig.Type.COMMON, spec, activeContainer, "${activeContainer.modId}.toml"))
    }

    /**
     * Initializers run top to bottom, so entries and both config values already exist when these
     * delegates are created and added.
     */
    val damageOverhead by entry(damageOverheadValue)
    val healOverhead by entry(healOverheadValue)

    @SubscribeEvent
    fun onModConfigEvent(configEvent: ModConfigEvent) {
        // The identity check makes load events for other configs leave this cache untouched.
        if (configEvent.config.spec === spec) {
            updateValues()
        }
    }

    fun updateValues() {
        for (entry in entries) {
            entry.updateValue()
        }
    }

    private fun <V : Any> entry(configValue: ConfigValue<V>): ConfigEntry<V> {
        val entry = ConfigEntry(configValue)
        entries.add(entry)
        return entry
    }

    // Caches the config value; refreshed whenever the config is (re)loaded
    private class ConfigEntry<V : Any>(val configValue: ConfigValue<V>) : ReadOnlyProperty<Any?, V> {
        /**
         * getValue throws until updateValue has run at least once.
         */
        lateinit var value: V

        override fun getValue(thisRef: Any?, property: KProperty<*>): V {
            return value
        }

        fun updateValue() {
            value = configValue.get()
        }
    }
}
