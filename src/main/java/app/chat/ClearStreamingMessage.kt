/*
 * Ends streaming for the reply with replyId and clears loading, leaving content and other messages
 * unchanged.
 */
package app.chat

import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.clearStreamingMessage(replyId: String) {
    uiState.update { state ->
        state.copy(
            messages = state.messages.map {
                if (it.id == replyId) it.copy(isStreaming = false) else it
            },
            isLoading = false,
        )
    }
}
