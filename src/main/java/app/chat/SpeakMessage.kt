/*
 * Reads a message aloud: with audio off it only exposes the text as fallback; otherwise it
 * requests speech audio for the detected language and plays it, falling back to the text whenever
 * no audio comes back or the request fails.
 */
package app.chat

import com.talnetro.app.R
import app.glyph.model.ChatMessage
import app.transliteration.MessageType
import app.speech.containsArabic
import app.logging.AppLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.speakMessage(message: ChatMessage) {
        if (!settings.audioEnabled.first()) {
            uiState.update { it.copy(ttsFallbackText = message.content) }
            return
        }

        // Set before the request so the UI shows loading for this message id.
        uiState.update { it.copy(isSpeaking = true, isTtsLoading = true, speakingId = message.id) }

        val isArabic = containsArabic(message.content)
        // When containsArabic is true "ar" is used; all other text gets "en".
        val language = if (isArabic) "ar" else "en"

        messageBus.show(strings.getString(R.string.chat_requesting_tts), MessageType.Info)

        val result = remote.requestTts(message.content, language)
        result.onSuccess { audioData ->
            if (audioData == null) {
                uiState.update {
                    it.copy(
                        isSpeaking = false,
                        isTtsLoading = false,
                        speakingId = null,
                        ttsFallbackText = message.content,
                    )
                }
                // onSuccess is inline, so this returns from speakMessage itself.
                return
            }

            uiState.update { it.copy(isTtsLoading = false) }

            val volume = settings.playbackVolume.first()
            // Playback end and playback error both clear only the speaking flags.
            tts.play(
                bytes = audioData,
                prefix = "tts_",
                volume = volume,
                onDone = { uiState.update { it.copy(isSpeaking = false, speakingId = null) } },
                onError = { uiState.update { it.copy(isSpeaking = false, speakingId = null) } },
            )
        }

        // Runs only for a failed request.
        result.exceptionOrNull()?.let { error ->
            AppLogger.e(error, "TTS failed")
            uiState.update {
                it.copy(
                    isSpeaking = false,
                    isTtsLoading = false,
                    speakingId = null,
                    ttsFallbackText = message.content,
                )
            }
        }
    }
