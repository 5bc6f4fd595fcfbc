/*
 * Handles a failed reply stream by logging it, showing a generic failure message, and finalizing
 * the reply with its partial text or a no-reply placeholder.
 */
package app.chat

import com.talnetro.app.R
import app.transliteration.MessageType
import app.logging.AppLogger
import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.handleStreamError(
    error: Throwable,
    replyId: String,
    contentBuilder: StringBuilder,
) {
    AppLogger.e(error, "Chat stream error")
    messageBus.show(strings.getString(R.string.error_chat_failed), MessageType.Error)
    uiState.update { state ->
        state.copy(
            messages = state.messages.map {
                if (it.id != replyId) {
                    it
                } else {
                    // Keeps any text streamed before the failure; state.error takes the
                    // throwable's message, which may be null.
                    it.copy(
                        content = contentBuilder.toString().ifEmpty { strings.getString(R.string.error_chat_no_reply) },
                        isStreaming = false,
                    )
                }
            },
            isLoading = false,
            error = error.message,
        )
    }
}
