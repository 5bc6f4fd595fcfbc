/*
 * Builds composable lambdas that are run as AnimatedVisibility content on the chat screen. The
 * message variant reads ChatState each time it runs. From it, it works out whether its message is
 * selected, being streamed, the latest assistant reply, or the one marked for retry. It passes
 * these flags to MessageItem along with callbacks that capture that message. The actions variant
 * lays out a titled grid of six buttons, each wired to one caller-supplied callback. Neither keeps
 * any state of its own.
 */
package app.chat.ui

import android.content.ClipboardManager
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.chat.ChatState
import app.theme.ColorTokens
import app.glyph.model.ChatMessage
import app.glyph.model.MessageRole
import app.ui2.ActionButton
import com.talnetro.app.R

// Content of the AnimatedVisibility wrapping a single chat message.
internal fun messageItemContent(
    message: ChatMessage,
    chatState: ChatState,
    onDismissError: (ChatMessage) -> Unit,
    clipboard: ClipboardManager?,
    onAskAgain: (ChatMessage) -> Unit,
    onRetry: () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val isSelected = chatState.selectedId == message.id
    val isTouched = isSelected && chatState.isStreaming
    val isLastAssistant = message.role == MessageRole.ASSISTANT &&
            chatState.messages.lastOrNull { it.role == MessageRole.ASSISTANT } == message
    val hasError = chatState.error != null
    val showError = chatState.retryId == message.id
    MessageItem(
        message,
        isSelected,
        isTouched,
        isLastAssistant,
        hasError,
        showError,
        { onDismissError(message) },
        { SwitchAction(0, clipboard, message).invoke() },
        // Only the user's own messages offer this action.
        if (message.role == MessageRole.USER) {
            { onAskAgain(message) }
        } else null,
        onRetry,
        null
    )
}

// Header and three rows of two action buttons each.
internal fun chatActionsContent(
    onNewConversation: () -> Unit,
    onSettings: () -> Unit,
    onSummary: () -> Unit,
    onHistory: () -> Unit,
    onClearChat: () -> Unit,
    onClearAllChats: () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column {
        // The heading semantics let accessibility services treat this title as a section heading
        // for navigation.
        Text(
            text = stringResource(R.string.chat_actions_title),
            modifier = Modifier.semantics { heading() },
            color = ColorTokens.textSecondary,
            style = MaterialTheme.typography.titleMedium,
        )
        // The 12.dp gap matches the spacing used between rows and between the buttons within a
        // row, so the grid looks even.
        Spacer(Modifier.height(12.dp))
        // Each row spaces its pair 12.dp apart and centres the buttons vertically. Both buttons
        // take weight(1f), so each gets half of the width left after the gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first row holds the new-conversation and settings actions. Each button forwards
            // its tap straight to its callback.
            ActionButton(Modifier.weight(1f), "\ud80c\udc80", stringResource(R.string.chat_action_new), onNewConversation)
            ActionButton(Modifier.weight(1f), "\ud80c\udeb9", stringResource(R.string.chat_action_settings), onSettings)
        }
        Spacer(Modifier.height(12.dp))
        // The second row pairs the summary and history actions, using the same layout as the first
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ActionButton(Modifier.weight(1f), "\ud80c\udf9e", stringResource(R.string.chat_action_summary), onSummary)
            ActionButton(Modifier.weight(1f), "\ud80c\uddef", stringResource(R.string.chat_action_history), onHistory)
        }
        Spacer(Modifier.height(12.dp))
        // Both clearing actions share the last row. Clearing one chat and clearing all chats call
        // separate callbacks.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ActionButton(Modifier.weight(1f), "\ud80c\ude50", stringResource(R.string.chat_action_clear), onClearChat)
            ActionButton(Modifier.weight(1f), "\ud80c\udc5f", stringResource(R.string.chat_action_clear_all), onClearAllChats)
        }
    }
}
