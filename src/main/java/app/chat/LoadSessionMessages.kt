/*
 * Switches to a stored session and shows its messages, closing the history view.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.loadSessionMessages(sid: String) {
    ensureSession()
    // A null result returns early, leaving the current session unchanged.
    val messages = withContext(Dispatchers.IO) { repository.fetchSessionMessages(sid) } ?: return
    sessionId = sid
    repository.setSession(sid)
    uiState.update { it.copy(messages = messages, showHistory = false) }
}
