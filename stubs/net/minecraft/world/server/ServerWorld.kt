// Stand-in for Minecraft's ServerWorld.
package net.minecraft.world.server

import net.minecraft.server.MinecraftServer

class ServerWorld(private val server: MinecraftServer) {
    fun func_73046_m() = server
}
