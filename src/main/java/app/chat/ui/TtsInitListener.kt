/*
 * Sets the engine to US English once initialization reports SUCCESS. The engine is read from the
 * ref at callback time, so nothing happens while it is null.
 */
package app.chat.ui

import android.speech.tts.TextToSpeech
import java.util.Locale
import kotlin.jvm.internal.Ref

class TtsInitListener(
    val speech: Ref.ObjectRef<TextToSpeech?>,
    val kind: Int,
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        when (kind) {
            0 -> if (status == TextToSpeech.SUCCESS) {
                speech.element?.setLanguage(Locale.US)
            }
            else -> if (status == TextToSpeech.SUCCESS) {
                speech.element?.setLanguage(Locale.US)
            }
        }
    }
}
