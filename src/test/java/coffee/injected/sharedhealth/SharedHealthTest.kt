/*
 * Runs the SharedHealth mod end to end by sending console lines to a StandInServer and reading
 * back every player's health. The companion init loads the mod once for the whole class. Before
 * each test, setUp deletes the config file, reloads configs so every value is back at its default,
 * and builds a new server with no players. Each test then joins players, sets their health,
 * applies damage, healing, respawns, ticks or game modes, and checks the health of all players.
 */
package coffee.injected.sharedhealth

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertNotNull

import com.electronwill.nightconfig.core.Config
import net.minecraft.server.StandInServer
import net.minecraftforge.common.ForgeConfigSpec
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import net.minecraftforge.fml.config.ModConfig

class SharedHealthTest {
    private val configFile = File("config/sharedhealth.toml")
    private lateinit var server: StandInServer

    @BeforeTest
    fun setUp() {
        // The config test writes this file, so it is removed and the configs are reloaded before
        // each test. With no file the parser reads nothing, and every value falls back to its
        // default.
        configFile.delete()
        StandInServer.loadConfigs()
        server = StandInServer()
    }

    // Runs console lines on the stand-in server and gives each player's health by name
    private fun run(vararg lines: String): Map<String, Float> {
        lines.forEach { server.command(it) }
        // associate keeps join order, and the tests that use values.toList() rely on that order.
        return server.func_184103_al().func_181057_v().associate { it.func_145748_c_().string to it.func_110143_aJ() }
    }

    @Test
    fun `start constructs the mod with its config and listeners`() {
        val container = StandInServer.mods.single()
        assertEquals("sharedhealth", container.modId)
        assertNotNull(SharedHealth.INSTANCE)
        assertEquals(listOf(ModConfig.Type.COMMON to "sharedhealth.toml"), container.configs.map { it.type to it.fileName })
        assertEquals("sharedhealth:path", (SharedHealth.."path").toString())
        assertEquals("sharedhealth", "${SharedHealth}")
    }

    @Test
    fun `config file is read within range and only the mod's own config event updates it`() {
        configFile.parentFile.mkdirs()
        configFile.writeText("damage_overhead = 1.0\nheal_overhead = 7\n")
        // Both players start at 20 and each loses the full 6, so a damage_overhead of 1.0 charges
        // every player the whole hit. The spec's range holds heal_overhead 7 to 1.0.
        assertEquals(mapOf("alice" to 14.0f, "bob" to 14.0f), run("reload", "join alice", "join bob", "damage alice 6"))
        assertEquals(1.0, SharedHealthConfig.healOverhead)

        val container = StandInServer.mods.single()
        // This puts the spec back to its defaults without posting an event. So damageOverhead
        // stays 1.0 only if the listener ignores the event below, whose config is other.toml
        // rather than the mod's own.
        container.configs.single().spec.setConfig(Config.inMemory())
        container.eventBus.post(ModConfig.ModConfigEvent(ModConfig(ModConfig.Type.COMMON, ForgeConfigSpec.Builder().build(), container, "other.toml")))
        assertEquals(1.0, SharedHealthConfig.damageOverhead)
    }

    @Test
    fun `damage is split over all players`() {
        // 20 + 10 - 6 = 24, which split over two players gives 12 each.
        assertEquals(mapOf("alice" to 12.0f, "bob" to 12.0f), run("join alice", "join bob", "sethealth bob 10", "damage alice 6"))
    }

    @Test
    fun `healing is split over all players`() {
        // 12 + 12 + 4 = 28, which split over two players gives 14 each.
        assertEquals(mapOf("alice" to 14.0f, "bob" to 14.0f), run("join alice", "join bob", "sethealth alice 12", "sethealth bob 12", "heal bob 4"))
    }

    @Test
    fun `joining and respawning even out health`() {
        // carol joins at 20, so 20 + 10 + 20 = 50 is spread over three players.
        assertEquals(listOf(50.0f / 3, 50.0f / 3, 50.0f / 3), run("join alice", "join bob", "sethealth bob 10", "join carol").values.toList())
        // respawn sets alice to 20 before its event is posted, so 20 + 8 + 5 = 33 gives 11 each.
        assertEquals(listOf(11.0f, 11.0f, 11.0f), run("sethealth alice 2", "sethealth bob 8", "sethealth carol 5", "respawn alice").values.toList())
    }

    @Test
    fun `health drifted apart is evened out at the end of a tick`() {
        run("join alice", "join bob", "sethealth bob 10")
        MinecraftForge.EVENT_BUS.post(TickEvent.ServerTickEvent(TickEvent.Phase.START))
        // A START phase alone changes nothing. The tick command posts START and then END, and
        // after that 20 and 10 are evened out to 15.
        assertEquals(mapOf("alice" to 20.0f, "bob" to 10.0f), run())
        assertEquals(mapOf("alice" to 15.0f, "bob" to 15.0f), run("tick"))
    }

    @Test
    fun `a player killed by shared damage is told whose hit it was`() {
        val stdout = System.out
        val out = ByteArrayOutputStream().also { System.setOut(PrintStream(it)) }
        // The 12 exceeds the 10 the two players share, so bob dies from alice's hit.
        run("join alice", "join bob", "sethealth alice 5", "sethealth bob 5", "damage alice 12")
        System.setOut(stdout)
        assertContains(out.toString(), "bob was killed by the negligence of alice")

        // Index 1 is bob, by join order.
        val bob = server.func_184103_al().func_181057_v()[1]
        // With no player given, the message names no one else.
        assertEquals("bob was killed by negligence", NegligenceDamageSource(null).func_151519_b(bob).string)
    }

    @Test
    fun `creative, spectator and dead players are left out of sharing`() {
        // Only alice and bob share: 20 + 10 - 6 = 24 gives 12 each, while creative carol keeps 20
        // and dead dave keeps 0.
        assertEquals(mapOf("alice" to 12.0f, "bob" to 12.0f, "carol" to 20.0f, "dave" to 0.0f), run("join alice", "join bob", "join carol", "join dave", "gamemode carol creative", "sethealth dave 0", "sethealth bob 10", "damage alice 6"))
        // With only one vulnerable player left, nothing is shared
        assertEquals(mapOf("alice" to 6.0f, "bob" to 12.0f, "carol" to 20.0f, "dave" to 0.0f), run("gamemode bob spectator", "damage alice 6"))
    }

    companion object {
        init {
            // This runs once when the class is loaded, so the mod is constructed only once for all
            // tests.
            StandInServer.loadMods(listOf("coffee.injected.sharedhealth.SharedHealth"))
        }
    }
}
