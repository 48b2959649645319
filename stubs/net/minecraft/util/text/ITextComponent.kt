// Stand-in for Minecraft's text components.
package net.minecraft.util.text

interface ITextComponent {
    val string: String
}

class StringTextComponent(override val string: String) : ITextComponent

// The language's text for the key, or the key itself, with %s and %1$s filled by the args' texts
class TranslationTextComponent(private val key: String, private vararg val args: ITextComponent) : ITextComponent {
    override val string get() = (language[key] ?: key).format(*args.map { it.string }.toTypedArray())

    companion object {
        // Filled by the stand-in server from each mod's lang/en_us.json
        val language = mutableMapOf<String, String>()
    }
}
