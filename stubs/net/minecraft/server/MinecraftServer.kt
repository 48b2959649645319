// Stand-in for Minecraft's MinecraftServer and its player list.
package net.minecraft.server

import net.minecraft.entity.player.ServerPlayerEntity

open class MinecraftServer {
    private val playerList = PlayerList()

    fun func_184103_al() = playerList
}

class PlayerList {
    private val players = mutableListOf<ServerPlayerEntity>()

    fun func_181057_v(): MutableList<ServerPlayerEntity> = players
}
