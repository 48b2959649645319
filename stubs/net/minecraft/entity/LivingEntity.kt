// Stand-in for Minecraft's LivingEntity.
package net.minecraft.entity

import net.minecraft.util.DamageSource
import net.minecraft.util.text.ITextComponent
import net.minecraft.world.server.ServerWorld
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingDamageEvent
import net.minecraftforge.event.entity.living.LivingDeathEvent

abstract class LivingEntity(val field_70170_p: ServerWorld) {
    private var health = 20.0f

    fun func_110143_aJ() = health

    fun func_70606_j(health: Float) {
        // This stub caps health at a fixed 20, unlike Minecraft, which caps it at the entity's max
        // health.
        this.health = health.coerceIn(0.0f, 20.0f)
    }

    // Listeners may change the amount; at 0 health the entity dies and its death message is printed
    fun func_70097_a(source: DamageSource, amount: Float): Boolean {
        val event = LivingDamageEvent(this, source, amount)
        MinecraftForge.EVENT_BUS.post(event)
        func_70606_j(health - event.amount)
        if (!func_70089_S()) {
            MinecraftForge.EVENT_BUS.post(LivingDeathEvent(this))
            println(source.func_151519_b(this).string)
        }
        return true
    }

    fun func_70089_S() = health > 0.0f

    fun func_190530_aW() = false

    abstract fun func_145748_c_(): ITextComponent
}
