/*
 * A damage source named "negligence" that balanceHealth uses when pushing a shared drop onto other
 * players. It may carry the player whose change caused the drop.
 */
package coffee.injected.sharedhealth

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.util.DamageSource
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent

class NegligenceDamageSource(val source: PlayerEntity?) : DamageSource("negligence") {
    init {
        func_76348_h()
        func_151518_m()
    }

    /**
     * The key is the mod id, "death", field_76373_n and a ".player" suffix when a source player is
     * set, taking both display names; otherwise only the victim's.
     */
    override fun func_151519_b(entity: LivingEntity): ITextComponent {
        return if (source != null) TranslationTextComponent("${SharedHealth}.death.${this.field_76373_n}.player", entity.func_145748_c_(), source.func_145748_c_())
        else TranslationTextComponent("${SharedHealth}.death.${this.field_76373_n}", entity.func_145748_c_())
    }
}
