// Stand-in for Forge's MinecraftForge and ForgeConfigSpec.
package net.minecraftforge.common

import com.electronwill.nightconfig.core.Config
import net.minecraftforge.eventbus.api.EventBus

object MinecraftForge {
    val EVENT_BUS = EventBus()
}

class ForgeConfigSpec(private val values: List<DoubleValue>) {
    // Takes each value from the config; a missing key gives the default, and a number is kept in range
    fun setConfig(config: Config) {
        for (value in values) {
            value.value = ((config.get<Any>(value.path) as? Number)?.toDouble() ?: value.defaultValue).coerceIn(value.min, value.max)
        }
    }

    class Builder {
        private val values = mutableListOf<DoubleValue>()

        /**
         * Drops the comment, unlike Forge, which writes it into the config file.
         */
        fun comment(comment: String) = this

        fun defineInRange(path: String, defaultValue: Double, min: Double, max: Double) = DoubleValue(path, defaultValue, min, max).also { values += it }

        fun build() = ForgeConfigSpec(values)
    }

    open class ConfigValue<T : Any>(val path: String, val defaultValue: T) {
        internal var value = defaultValue

        fun get() = value
    }

    class DoubleValue(path: String, defaultValue: Double, val min: Double, val max: Double) : ConfigValue<Double>(path, defaultValue)
}
