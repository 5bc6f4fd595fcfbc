/*
 * Submits the current session, then starts a new one and replaces the whole chat state with a
 * single greeting, keeping only the chat mode and freshly fetched suggestions.
 */
package app.chat

import com.talnetro.app.R
import app.glyph.model.ChatMessage
import app.glyph.model.MessageRole
import app.transliteration.MessageType
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.sendMessageJob() {
    ensureSession()
    // The old id is sent before being replaced on the next lines.
    remote.sendChat(sessionId)

    // The field and the repository get the same new id, keeping them aligned.
    sessionId = UUID.randomUUID().toString()
    repository.setSession(sessionId)

    messageBus.show(strings.getString(R.string.toast_scan_success), MessageType.Success)

    val assistantId = UUID.randomUUID().toString()
    val assistant = ChatMessage(
        id = assistantId,
        role = MessageRole.ASSISTANT,
        content = strings.getString(R.string.chat_assistant_greeting),
    )
    // Fresh state: only the greeting, the current mode and the reloaded suggestions carry over.
    uiState.update {
        ChatState(
            messages = listOf(assistant),
            chatMode = it.chatMode,
            suggestions = withContext(Dispatchers.IO) { repository.fetchSuggestions() },
        )
    }
}
