/*
 * Keeps every vulnerable player on the server at one shared health value. Listener hooks Forge
 * damage, heal, respawn, join, death and server-tick events at lowest priority, and each handler
 * calls balanceHealth. balanceHealth averages the vulnerable players' health, adds a scaled
 * change, writes the result onto every player except the target and returns it. The damage and
 * heal handlers then rewrite their event's amount so the target lands on the same value. Drops
 * pushed onto other players go through NegligenceDamageSource, and onDamage skips that source, so
 * those writes do not start another round of balancing.
 */
package coffee.injected.sharedhealth

import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.server.MinecraftServer
import net.minecraft.util.DamageSource
import net.minecraft.util.math.MathHelper
import net.minecraft.world.server.ServerWorld
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.EntityEvent
import net.minecraftforge.event.entity.EntityJoinWorldEvent
import net.minecraftforge.event.entity.living.LivingDamageEvent
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingHealEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.server.ServerLifecycleHooks

object HealthBalancer {
    /**
     * With zero or one vulnerable player nothing is written. The result is then the target's
     * health plus the delta, or just the delta when the target is null. When the target is null,
     * every vulnerable player is set, which is how the join, respawn, death and tick paths even
     * out health.
     */
    fun balanceHealth(server: MinecraftServer, target: ServerPlayerEntity?, deltaHealth: Float, useDamage: Boolean, balanceOverhead: Double = 0.0): Float {
        val players = server.func_184103_al().func_181057_v().filter { it.isVulnerable() }

        return if (players.size <= 1) (target?.func_110143_aJ() ?: 0.0f) + deltaHealth
        else {
            // Overhead 0 splits the delta evenly, overhead 1 applies the full delta to every player
            val balancedDeltaHealth = deltaHealth * MathHelper.func_219803_d(balanceOverhead, 1.0, players.size.toDouble())
            // New health is the mean of all vulnerable players' health plus the scaled delta, e.g.
            // 20 and 10 with a delta of -6 at overhead 0 gives (30 - 6) / 2 = 12.
            val newHealth = ((players.sumOf { it.func_110143_aJ().toDouble() } + balancedDeltaHealth) / players.size).toFloat()

            // Only when useDamage is set do drops go through a damage call; the source names the
            // target as the one whose change caused them.
            val damageSource = if (useDamage) NegligenceDamageSource(target) else null
            // Every vulnerable player other than the target is set; the target's own change is
            // left to the caller's event.
            for (other in players) {
                if (other != target) {
                    other.changeHealth(newHealth, damageSource)
                }
            }

            newHealth
        }
    }

    /**
     * A drop with a source is first dealt as func_70097_a with the difference, e.g. 20 to 12 deals
     * 8. Health is then set directly if it still differs from newHealth. That covers increases, a
     * null source, and a damage call that changed health by another amount or not at all.
     */
    private fun ServerPlayerEntity.changeHealth(newHealth: Float, source: DamageSource?) {
        val prevHealth = func_110143_aJ()

        if (newHealth < prevHealth && source != null) {
            func_70097_a(source, prevHealth - newHealth)
        }

        if (func_110143_aJ() != newHealth) {
            func_70606_j(newHealth)
        }
    }

    /**
     * Only players passing all five checks take part in averaging, in the event handlers and in
     * the tick comparison.
     */
    private fun ServerPlayerEntity.isVulnerable() = func_70089_S() && !func_190530_aW() && !func_184812_l_() && !func_175149_v() && !func_184850_K()

    class Listener {
        @SubscribeEvent(priority = EventPriority.LOWEST)
        fun onDamage(event: LivingDamageEvent) {
            // Damage written by balanceHealth itself must not be balanced again, or each forwarded
            // hit would trigger another round.
            if (event.source is NegligenceDamageSource) return
            val player = event.entityLiving as? ServerPlayerEntity ?: return
            val server = (player.field_70170_p as ServerWorld).func_73046_m()

            val newHealth = balanceHealth(server, player, -event.amount, true, SharedHealthConfig.damageOverhead)
            // The event's amount becomes the gap from current to shared health, e.g. health 20 and
            // shared 12 gives 8, so the target ends equal to the others.
            event.amount = player.func_110143_aJ() - newHealth
        }

        @SubscribeEvent(priority = EventPriority.LOWEST)
        fun onHeal(event: LivingHealEvent) {
            val player = event.entityLiving as? ServerPlayerEntity ?: return
            val server = (player.field_70170_p as ServerWorld).func_73046_m()

            val newHealth = balanceHealth(server, player, event.amount, true, SharedHealthConfig.healOverhead)
            // For example, a player at 12 with a shared value of 15 is healed by 3.
            event.amount = newHealth - player.func_110143_aJ()
        }

        // Does nothing for non-players or players failing isVulnerable. Otherwise it evens out all
        // vulnerable players with a zero delta and ignores the result; only the death path passes
        // useDamage, so its drops are dealt as damage.
        private fun tryBalanceHealth(event: EntityEvent, useDamage: Boolean = false) {
            val player = event.entity as? ServerPlayerEntity ?: return
            val server = (player.field_70170_p as ServerWorld).func_73046_m()
            if (player.isVulnerable()) {
                balanceHealth(server, null, 0.0f, useDamage)
            }
        }

        @SubscribeEvent(priority = EventPriority.LOWEST)
        fun onRespawn(event: PlayerEvent.PlayerRespawnEvent) = tryBalanceHealth(event)

        @SubscribeEvent(priority = EventPriority.LOWEST)
        fun onJoinWorld(event: EntityJoinWorldEvent) = tryBalanceHealth(event)

        @SubscribeEvent(priority = EventPriority.LOWEST)
        fun onDeath(event: LivingDeathEvent) = tryBalanceHealth(event, true)

        // Rebalances once any two vulnerable players have drifted apart in health
        @SubscribeEvent(priority = EventPriority.LOWEST)
        fun onTick(event: TickEvent.ServerTickEvent) {
            // Only the END phase is handled, so the check runs once per server tick.
            if (event.phase != TickEvent.Phase.END) return
            val server = ServerLifecycleHooks.getCurrentServer() ?: return

            // Holds the first vulnerable player's health. The first mismatch triggers one full
            // rebalance and stops the scan; with fewer than two vulnerable players nothing is
            // called.
            var health: Float? = null
            for (player in server.func_184103_al().func_181057_v()) {
                if (!player.isVulnerable()) continue
                if (health != null && health != player.func_110143_aJ()) {
                    balanceHealth(server, null, 0.0f, true)
                    return
                }

                health = player.func_110143_aJ()
            }
        }
    }
}
