// Stand-in for Forge's ServerLifecycleHooks.
package net.minecraftforge.fml.server

import net.minecraft.server.MinecraftServer

object ServerLifecycleHooks {
    /**
     * Never cleared here; Forge clears it when the server stops.
     */
    private var currentServer: MinecraftServer? = null

    fun getCurrentServer() = currentServer

    fun handleServerAboutToStart(server: MinecraftServer) {
        currentServer = server
    }
}
