/*
 * Resets the repository on the IO dispatcher, then clears suggestions, leaving the message list in
 * state as is.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.resetChatJob() {
    withContext(Dispatchers.IO) { repository.reset() }
    uiState.update { it.copy(suggestions = emptyList()) }
}
