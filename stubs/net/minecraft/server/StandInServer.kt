// Stand-in server for Minecraft and Forge: loads the mods named in its arguments, their language
// files and configs, then runs console lines until end of input.
package net.minecraft.server

import com.electronwill.nightconfig.core.file.FileNotFoundAction
import com.electronwill.nightconfig.toml.TomlParser
import com.google.gson.Gson
import java.nio.file.Path
import java.util.Locale
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.util.DamageSource
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.server.ServerWorld
import net.minecraftforge.common.MinecraftForge.EVENT_BUS
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.entity.EntityJoinWorldEvent
import net.minecraftforge.event.entity.living.LivingHealEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.fml.ModContainer
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.fml.server.ServerLifecycleHooks

class StandInServer : MinecraftServer() {
    private val world = ServerWorld(this)
    private val players = func_184103_al().func_181057_v()

    init {
        ServerLifecycleHooks.handleServerAboutToStart(this)
    }

    // Answers with every player's name and health, or with one line when the command or player is unknown
    fun command(line: String): List<String> {
        val words = line.trim().split(Regex("\\s+"))
        val player = players.find { it.func_145748_c_().string == words.getOrNull(1) }
        val number = words.getOrNull(2)?.toFloatOrNull()
        when {
            words == listOf("tick") -> TickEvent.Phase.values().forEach { EVENT_BUS.post(TickEvent.ServerTickEvent(it)) }
            words == listOf("reload") -> loadConfigs()
            words[0] == "join" && words.size == 2 -> EVENT_BUS.post(EntityJoinWorldEvent(ServerPlayerEntity(words[1], world).also { players += it }))
            player == null -> return listOf("Unknown command or player: $line")
            words[0] == "damage" && number != null -> player.func_70097_a(DamageSource("generic"), number)
            // Minecraft's heal stops when the event leaves an amount of zero or less and skips an
            // entity at 0 health. This stub adds the amount in every case.
            words[0] == "heal" && number != null -> LivingHealEvent(player, number).let {
                EVENT_BUS.post(it)
                player.func_70606_j(player.func_110143_aJ() + it.amount)
            }
            words[0] == "respawn" -> {
                // Minecraft builds a new player object on respawn, but here the same object is set
                // back to 20 and reused.
                player.func_70606_j(20.0f)
                EVENT_BUS.post(PlayerEvent.PlayerRespawnEvent(player))
            }
            words[0] == "sethealth" && number != null -> player.func_70606_j(number)
            words[0] == "gamemode" && words.getOrNull(2) in listOf("survival", "creative", "spectator") -> player.gameMode = words[2]
            else -> return listOf("Unknown command or player: $line")
        }
        return players.map { "${it.func_145748_c_().string} ${"%.2f".format(Locale.ROOT, it.func_110143_aJ())}" }
    }

    companion object {
        val mods = mutableListOf<ModContainer>()

        // Constructs each @Mod class with its container active, as Forge does
        fun loadMods(classNames: List<String>) {
            for (modClass in classNames.map { Class.forName(it) }) {
                val container = ModContainer(modClass.getAnnotation(Mod::class.java).value)
                ModLoadingContext.activeContainer = container
                modClass.getConstructor().newInstance()
                mods += container
                modClass.getResourceAsStream("/assets/${container.modId}/lang/en_us.json")?.reader()?.use {
                    TranslationTextComponent.language.putAll(Gson().fromJson<Map<String, String>>(it, Map::class.java))
                }
            }
            loadConfigs()
        }

        // Reads each config from config/<fileName>, then posts its event on the mod's bus
        fun loadConfigs() {
            for (container in mods) {
                for (config in container.configs) {
                    config.spec.setConfig(TomlParser().parse(Path.of("config", config.fileName), FileNotFoundAction.READ_NOTHING))
                    // Posts one kind of event on every load, where Forge posts separate loading
                    // and reloading events.
                    container.eventBus.post(ModConfig.ModConfigEvent(config))
                }
            }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            loadMods(args.toList())
            val server = StandInServer()
            generateSequence(::readlnOrNull).forEach { server.command(it).forEach(::println) }
        }
    }
}
