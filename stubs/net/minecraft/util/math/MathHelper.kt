// Stand-in for Minecraft's MathHelper.
package net.minecraft.util.math

object MathHelper {
    fun func_219803_d(delta: Double, start: Double, end: Double) = start + delta * (end - start)
}
