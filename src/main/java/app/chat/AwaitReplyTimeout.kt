/*
 * Runs the assistant reply stream under a 60-second limit and, if the limit is hit, finalizes the
 * reply with whatever text arrived and shows a timeout error.
 */
package app.chat

import com.talnetro.app.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

private const val CHAT_REPLY_TIMEOUT_MS = 60_000L

internal suspend fun ChatViewModel.awaitReplyTimeout(
    message: String,
    replyId: String,
) {
    // Created here and passed into the stream so the partial text survives when the timeout
    // cancels it.
    val contentBuilder = StringBuilder()
    val finished = withTimeoutOrNull(CHAT_REPLY_TIMEOUT_MS) {
        streamAssistantReply(message, replyId, contentBuilder)
    }
    // Null only on timeout, since a completed stream yields Unit, so normal and failed replies
    // skip this.
    if (finished == null) {
        uiState.update { state ->
            state.copy(
                error = strings.getString(R.string.error_chat_timeout),
                messages = state.messages.map {
                    if (it.id != replyId) it
                    else it.copy(
                        content = contentBuilder.toString().ifEmpty { strings.getString(R.string.error_chat_empty_response) },
                        isStreaming = false,
                    )
                },
                isLoading = false,
            )
        }
    }
}
