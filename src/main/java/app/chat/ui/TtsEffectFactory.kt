/*
 * Serves as a DisposableEffect factory: each invocation returns a new TtsDisposable for the held
 * engine.
 */
package app.chat.ui

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class TtsEffectFactory(
    val speech: TextToSpeech,
    val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        when (kind) {
            // kind 0 stays 0, and every other value becomes 1.
            0 -> TtsDisposable(speech, 0)
            else -> TtsDisposable(speech, 1)
        }
}
