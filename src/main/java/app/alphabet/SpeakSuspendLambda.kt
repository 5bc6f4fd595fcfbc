package app.alphabet

import app.logging.AppLogger
import app.transliteration.MessageType
import com.talnetro.app.R
import kotlinx.coroutines.flow.first

/**
 * Speaks [text] with dictionary audio when that option is enabled, otherwise
 * with the local voice. Falls back to the local voice when no audio is found
 * or the fetch fails.
 */
internal suspend fun BrowseViewModel.speak(text: String) {
        // Both preferences are read once per call, so a change applies from the next call.
        val speed = ttsPreferences.speed.first()
        val useDictionary = ttsPreferences.dictionaryEnabled.first()
        if (!useDictionary) {
            audioPlayer.speakLocally(text, speed)
            // Cleared on this early return too, as at the end of the dictionary path.
            isSpeechPending = false
            return
        }
        // Show a progress toast while the audio is fetched.
        toastController.show(strings.getString(R.string.browse_loading_audio), MessageType.Info)
        repository.fetchDictionaryAudio(text)
            .onSuccess { bytes ->
                if (bytes != null) {
                    audioPlayer.play(
                        bytes = bytes,
                        prefix = "dict_tts_",
                        speed = speed,
                        onError = { audioPlayer.speakLocally(text, speed) }
                    )
                } else {
                    // Null bytes mean no audio was found, so the local voice is used, as on
                    // failure.
                    audioPlayer.speakLocally(text, speed)
                }
            }
            .onFailure { e ->
                AppLogger.error(e, "Dictionary TTS failed; falling back to local voice")
                audioPlayer.speakLocally(text, speed)
            }
        isSpeechPending = false
    }
