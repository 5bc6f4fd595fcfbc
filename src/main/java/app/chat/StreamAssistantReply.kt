/*
 * Collects reply chunks for the current session and mode, growing the reply message with each one;
 * errors go to handleStreamError and any end clears streaming.
 */
package app.chat

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.streamAssistantReply(
    message: String,
    replyId: String,
    contentBuilder: StringBuilder,
) {
    val sid = sessionId
    remote.sendChatStream(message, sid, uiState.value.chatMode)
        .catch { error -> handleStreamError(error, replyId, contentBuilder) }
        .onCompletion { clearStreamingMessage(replyId) }
        .collect { chunk ->
            contentBuilder.append(chunk)
            // Content is replaced with the full text so far, so chunks "Hel" then "lo" show "Hel"
            // then "Hello".
            uiState.update { state ->
                state.copy(
                    messages = state.messages.map {
                        if (it.id == replyId) it.copy(content = contentBuilder.toString()) else it
                    },
                )
            }
        }
}
