// Stand-in for Minecraft's PlayerEntity and ServerPlayerEntity.
package net.minecraft.entity.player

import net.minecraft.entity.LivingEntity
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.StringTextComponent
import net.minecraft.world.server.ServerWorld

open class PlayerEntity(private val name: String, world: ServerWorld) : LivingEntity(world) {
    // survival, creative or spectator
    var gameMode = "survival"

    fun func_184812_l_() = gameMode == "creative"

    fun func_175149_v() = gameMode == "spectator"

    fun func_184850_K() = false

    override fun func_145748_c_(): ITextComponent = StringTextComponent(name)
}

/**
 * Adds nothing here, unlike Minecraft's server-side player class.
 */
class ServerPlayerEntity(name: String, world: ServerWorld) : PlayerEntity(name, world)
