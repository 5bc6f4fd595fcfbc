/*
 * Holds a no-argument action whose kind decides how its four untyped fields are read. Kind 0
 * copies a summary of a Sign to the clipboard and then passes a label to a callback. Kind 3 calls
 * a three-argument content function with a language code and a text, chosen by a MutableState
 * flag. Any other kind does nothing, and every path returns Unit.
 */
package app.ui5

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import app.glyph.model.Sign

class TaskFunction(
    @JvmField val owner: Any?,
    @JvmField val value: Any?,
    @JvmField val other: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * The arguments are stored out of order: the English text goes into value, the flag into
     * other, and the Arabic text into extra, which is where kind 3 reads them.
     */
    constructor(contentFunction: (Any?, Any?, Any?) -> Any?, arabicText: String?, englishText: String?, isArabic: MutableState<Boolean>) :
        this(contentFunction, englishText, isArabic, arabicText, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
        0 -> {
                val label = extra as String?
                val onCopied = other as (String?) -> Unit
                val ctx = owner as Context
                val sign = value as Sign
                val clipboard = ctx.getSystemService("clipboard") as ClipboardManager
                // The clip is labelled "glyph". For a sign with glyph G, code C1 and description
                // D, the text is "G C1 — D".
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "glyph",
                        "${sign.glyph} ${sign.code} — ${sign.description}",
                    ),
                )
                // The callback runs only after the clip has been set, and the label may be null.
                onCopied(label)
            }
        3 -> {
                val isArabic = other as MutableState<Boolean>
                val contentFunction = owner as (Any?, Any?, Any?) -> Any?
                if (isArabic.value) {
                    val arabicText = extra as String?
                    contentFunction.invoke("ar", arabicText ?: "", "ar")
                } else {
                    val englishText = value as String?
                    contentFunction.invoke("en", englishText ?: "", "en")
                }
            }
        }

        return Unit
    }
}
