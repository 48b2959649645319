// Stand-in for Minecraft's DamageSource and ResourceLocation.
package net.minecraft.util

import net.minecraft.entity.LivingEntity
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent

/**
 * Unlike Minecraft's, accepts any characters without throwing.
 */
class ResourceLocation(private val namespace: String, private val path: String) {
    override fun toString() = "$namespace:$path"
}

open class DamageSource(val field_76373_n: String) {
    // Ignores armor and counts as absolute: neither armor nor absorption is modelled here
    fun func_76348_h() = this

    fun func_151518_m() = this

    open fun func_151519_b(entity: LivingEntity): ITextComponent = TranslationTextComponent("death.attack.$field_76373_n", entity.func_145748_c_())
}
