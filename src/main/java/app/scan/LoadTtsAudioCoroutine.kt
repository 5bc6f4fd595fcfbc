package app.scan

import app.logging.AppLogger
import app.speech.ui.PlaybackState
import app.transliteration.toTransliterationTts
import kotlinx.coroutines.flow.update

/**
 * Fetch TTS audio for exactly one language button, then immediately play it.
 *
 * Audio priority:
 *  1. API TTS
 *  2. Local Android TTS fallback — if the API call fails or returns null
 *
 * [langCode] is the TTS voice code for the current language.
 */
internal suspend fun ScanResultViewModel.loadTtsAudio(key: String, text: String, langCode: String) {
    // Only the exact key "translit" is converted and tagged "pronunciation"; other keys send the
    // text unchanged.
    val isTranslit = key == "translit"

    val ttsContent = when {
        isTranslit -> text.toTransliterationTts()
        else       -> text
    }

    val metaContext = if (isTranslit) "pronunciation" else "scan_pronunciation"

    // A successful call that returns null data also goes to the local voice.
    scanRepository.synthesizeSpeech(
        text        = ttsContent,
        language    = langCode,
        metaContext = metaContext,
    ).onSuccess { data ->
        if (data != null) {
            // ── API TTS ───────────────────────────────────────────────────────
            _uiState.update { it.copy(ttsStates = it.ttsStates + (key to PlaybackState.PLAYING)) }
            // PLAYING is set before playback starts; completion and error both return only this
            // key to IDLE.
            audioPlayer.play(
                bytes     = data,
                prefix    = "scan_tts_",
                onDone    = { _uiState.update { it.copy(ttsStates = it.ttsStates + (key to PlaybackState.IDLE)) } },
                onError   = { _uiState.update { it.copy(ttsStates = it.ttsStates + (key to PlaybackState.IDLE)) } },
            )
        } else {
            // ── Local Android TTS fallback ────────────────────────────────────
            fallbackToLocalVoice(key, text)
        }
    }.onFailure { e ->
        // ── Local Android TTS fallback on error ───────────────────────────
        AppLogger.e(e, "TTS failed for key=$key; falling back to local voice")
        // The local voice gets the original text, not the transliterated form.
        fallbackToLocalVoice(key, text)
    }
}
