/*
 * Packages one speak request as a no-argument function; invoking it passes text, rate and onDone
 * to engine.speak.
 */
package app.speech

import kotlin.jvm.internal.Ref
import android.speech.tts.TextToSpeech

class SpeakAction(
    private val engine: SpeechEngine,
    private val target: Any,      // Ref.ObjectRef<TextToSpeech> when kind is 0, otherwise TextToSpeech
    private val text: String,
    private val rate: Float,
    private val onDone: () -> Unit,
    private val kind: Int
): () -> Unit {

    override operator fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val tts = (target as Ref.ObjectRef<TextToSpeech>).element
                engine.speak(tts, text, rate, onDone)
            }
            else -> engine.speak(target as TextToSpeech, text, rate, onDone)
        }
    }
}
