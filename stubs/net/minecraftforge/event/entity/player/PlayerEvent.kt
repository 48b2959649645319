// Stand-in for Forge's player events.
package net.minecraftforge.event.entity.player

import net.minecraft.entity.player.PlayerEntity
import net.minecraftforge.event.entity.living.LivingEvent

open class PlayerEvent(player: PlayerEntity) : LivingEvent(player) {
    /**
     * Lacks Forge's flag for leaving the End.
     */
    class PlayerRespawnEvent(player: PlayerEntity) : PlayerEvent(player)
}
