/*
 * Speaks scan text through server synthesis, marks the key as playing and plays the returned PCM
 * bytes. It falls back to the local voice when the request fails or returns no audio.
 */
package app.scan

import app.speech.ui.PlaybackState
import app.transliteration.Transliterator
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun ScanDetailViewModel.speakTextJob(key: String, text: String, locale: String) {
    val isTranslit = key == "translit"
    // Only the translit key gets reformatted text and the pronunciation section; every other key
    // is sent as it is.
    val ttsText = if (isTranslit) Transliterator.formatTransliteration(text) else text
    val ttsSection = if (isTranslit) "pronunciation" else "scan_pronunciation"

    // Server TTS
    val ttsResult = readingRepository.synthesizeSpeech(ttsText, locale, ttsSection)
    ttsResult.onSuccess { pcmBytes ->
        if (pcmBytes != null) {
            state.update { it.copy(ttsStates = it.ttsStates + (key to PlaybackState.PLAYING)) }
            speechEngine.play(
                bytes = pcmBytes,
                prefix = "scan_tts_",
                onDone = { ttsCompletions.trySend(key) },
                onError = { state.update { it.copy(ttsStates = it.ttsStates - key) } },
            )
            return
        }
    }.onFailure { error ->
        Timber.e(error, "Scan TTS failed for key=$key; falling back to local voice")
    }

    // Fallback: local voice
    speakLocally(key, text)
}
