package app.ui.lists

import android.content.ClipboardManager
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.chat.ChatState
import app.chat.ui.ScreenLambda
import app.chat.ui.TypingItem
import app.chat.ui.WelcomeItem
import app.compose.composable
import app.glyph.model.ChatMessage

/**
 * The chat's list (kind 2): the welcome while there is no message, each message keyed by its id
 * (ScreenLambda kind 0), and the typing dots while a recording is transcribed. [onOption],
 * [onUserAction] and [onSelect] reach each message's actions; [clipboard] takes its copy.
 */
class MessageListContent(
    private val state: ChatState,
    private val onOption: (ChatMessage) -> Unit,
    private val clipboard: ClipboardManager?,
    private val onUserAction: (ChatMessage) -> Unit,
    private val onSelect: () -> Unit,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val messages = state.messages
        if (messages.isEmpty() && !state.isProcessing) scope.item("welcome", content = WelcomeItem)
        scope.items(
            messages.size, { messages[it].id }, { null },
            composable(composableLambdaInstance(-1681586454, true, ScreenLambda(messages, state, onOption, clipboard, onUserAction, onSelect))),
        )
        if (state.isProcessing) scope.item("typing", content = TypingItem)
    }
}
