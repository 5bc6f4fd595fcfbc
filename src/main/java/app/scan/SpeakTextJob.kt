package app.scan

import Y8.c_2
import app.speech.ui.TtsState
import app.transliteration.Transliterator
import kotlinx.coroutines.flow.update

internal suspend fun ScanViewModel.speakTextJob(key: String, text: String, locale: String) {
    val isTranslit = key == "translit"
    // Only the server request gets the formatted transliteration; the local fallback receives the
    // raw text.
    val ttsText = if (isTranslit) Transliterator.formatTransliteration(text) else text
    val ttsSection = if (isTranslit) "pronunciation" else "scan_pronunciation"

    // Server TTS
    val ttsResult = classifier.synthesizeSpeech(ttsText, locale, ttsSection)
    // A success carrying null bytes falls through to the local voice.
    ttsResult.onSuccess { pcmBytes ->
        if (pcmBytes != null) {
            uiState.update { it.copy(ttsStates = it.ttsStates + (key to TtsState.PLAYING)) }
            speechContext.speak(
                pcmBytes = pcmBytes,
                onComplete = { ttsCompletions.trySend(key) },
                onInterrupted = { uiState.update { it.copy(ttsStates = it.ttsStates - key) } },
            )
            // Skips the local fallback once server audio is playing.
            return
        }
    }.onFailure { error ->
        c_2.a.b(error, "Scan TTS failed for key=$key; falling back to local voice")
    }

    // Fallback: local voice
    speakLocally(key, text)
}
