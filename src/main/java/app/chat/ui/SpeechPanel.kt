/*
 * Lays out the chat screen as one column: an optional history header, the message list with a
 * floating scroll-to-bottom button, starter suggestions, and the input bar. Everything is read
 * from one ChatState value, and user actions leave through the callbacks. The list content,
 * suggestion row, row clicks and mic action are built inside remember, so each is rebuilt only
 * when its keys change. The mic action gets the recognizer, the permission launcher and the shared
 * recorder and recording holders. While a reply is streaming, the input bar is replaced by a
 * pulsing variant.
 */
package app.chat.ui

import android.content.ClipboardManager
import android.media.MediaRecorder
import android.speech.SpeechRecognizer
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.ChatState
import app.chat.ui2.ChatUtils
import app.compose.composable
import app.dispatch.LambdaDispatcher
import app.glyph.model.ChatMessage
import app.theme.ColorTokens
import app.ui.components.PulseEffect
import app.ui.lists.MessageListContent
import com.talnetro.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The casts below turn the remembered LambdaDispatcher, MessageListContent, LazyRowItemsContent
 * and MicClickAction objects into function types, and the suppression silences the unchecked
 * warnings those casts raise.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SpeechPanel(
    state: ChatState,
    onAsk: (String) -> Unit,
    speechRecognizer: SpeechRecognizer?,
    onListeningChange: (Boolean) -> Unit,
    onRecorded: (File) -> Unit,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    onDraftChange: (String) -> Unit,
    onSend: () -> Unit,
    onStop: () -> Unit,
    onClearError: () -> Unit,
    onCloseHistory: () -> Unit,
    onOpenSession: (String) -> Unit,
    listState: LazyListState,
    onDismissError: (ChatMessage) -> Unit,
    onAskAgain: (ChatMessage) -> Unit,
    onRetry: () -> Unit,
    scope: CoroutineScope,
    hasRecognizer: Boolean,
    recorder: MutableState<MediaRecorder?>,
    recording: MutableState<File?>,
    padding: PaddingValues,
) {
    // The outer padding is applied once here, so the header, list, suggestions and input bar all
    // sit inside it.
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        // The history header needs both the flag and a non-empty list, so an empty list hides it
        // even when showHistory is true.
        if (state.showHistory && state.sessions.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorTokens.surface, RectangleShape)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The count is the full size of sessions, so it can be larger than the ten
                    // rows listed below.
                    Text(
                        stringResource(R.string.chat_history_count, state.sessions.size),
                        color = ColorTokens.textSecondary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // Clipping before clickable keeps the press ripple inside the rounded corners,
                    // and the padding after it lies within the touch area.
                    Text(
                        stringResource(R.string.chat_history_close),
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .clickable(onClick = onCloseHistory)
                            .padding(4.dp),
                        color = ColorTokens.accent,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // Each row remembers its click action keyed on both onOpenSession and its own
                // session, so a row that now shows another session gets a new action.
                Spacer(Modifier.height(4.dp))
                // At most the first ten sessions are listed
                state.sessions.take(10).forEach { session ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(MaterialTheme.shapes.small)
                            .clickable(
                                onClick = remember(onOpenSession, session) { LambdaDispatcher(9, onOpenSession, session) } as () -> Unit,
                            )
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            Icons.Filled.History,
                            contentDescription = stringResource(R.string.chat_history_item),
                            modifier = Modifier.size(16.dp),
                            tint = ColorTokens.accent,
                        )
                        Spacer(Modifier.width(8.dp))
                        // weight(1f) gives the text column the width left after the icon and
                        // spacer, which bounds the title so its ellipsis can apply.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                session.title,
                                color = ColorTokens.textPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall,
                            )
                            // The count is passed twice: the first picks the plural form and the
                            // second fills the number placeholder.
                            Text(
                                pluralStringResource(R.plurals.chat_message_count, session.messageCount, session.messageCount),
                                color = ColorTokens.textSecondary,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
            }
        }
        // Keyed only on state, so a new derived state is built whenever the ChatState value
        // changes. Between such changes, derivedStateOf re-runs when the states its computation
        // reads change, and it notifies readers only when the Boolean result flips.
        val isAtBottom = remember(state) {
            derivedStateOf(LambdaDispatcher(10, listState, state) as () -> Boolean)
        }
        // The clipboard service is looked up from the current context on each composition and
        // passed to the message list, where it is also a remember key.
        val clipboard = LocalContext.current.getSystemService(ClipboardManager::class.java)
        // weight(1f) gives this box all the height the header, suggestions and input bar leave, so
        // the list shrinks instead of pushing the input bar off screen.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // The content lambda is rebuilt only when one of its five keys changes; otherwise
            // LazyColumn receives the same instance across recompositions.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = remember(state, onDismissError, clipboard, onAskAgain, onRetry) {
                    MessageListContent(state, onDismissError, clipboard, onAskAgain, onRetry, 2)
                } as LazyListScope.() -> Unit,
            )
            // The ColumnScope overload is picked explicitly because this call sits inside a Box.
            // The button shows only when the list is not at the bottom and there are more than
            // three messages, so with exactly three it stays hidden even when the list is scrolled
            // up.
            this@Column.AnimatedVisibility(
                visible = !isAtBottom.value && state.messages.size > 3,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 12.dp, bottom = 8.dp),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                ScrollToBottomButton(scope, listState, state)
            }
        }
        // Suggestions are offered only before the conversation has started
        val showSuggestions = state.messages.size <= 1 && !state.isStreaming
        // For example, with zero or one message and no stream running, the row shows. A second
        // message or an active stream hides it.
        if (showSuggestions) {
            // A new list is built on each composition, but remember compares keys with equals, so
            // the same strings keep the same row content.
            val suggestions = listOf(
                stringResource(R.string.chat_suggestion_ankh),
                stringResource(R.string.chat_suggestion_karnak),
                stringResource(R.string.chat_suggestion_pyramids),
            )
            LazyRow(
                contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = remember(suggestions, onAsk) {
                    LazyRowItemsContent(suggestions, onAsk, 0)
                } as LazyListScope.() -> Unit,
            )
        }
        // recorder and recording are passed in but are not keys, so the action keeps the holder
        // objects it was built with until one of the six keys changes.
        val onMicClick = remember(state, hasRecognizer, speechRecognizer, onListeningChange, onRecorded, permissionLauncher) {
            MicClickAction(
                state,
                hasRecognizer,
                speechRecognizer,
                onListeningChange,
                onRecorded,
                permissionLauncher,
                recorder,
                recording,
            )
        } as () -> Unit
        // While streaming, the input is drawn through ScreenContent inside a 2000 ms PulseEffect,
        // with the same draft, send, mic, stop and clear-error callbacks as the plain bar.
        if (state.isStreaming) {
            PulseEffect(durationMillis = 2000, composable(ScreenContent(state, onDraftChange, onSend, onMicClick, onStop, onClearError)))
        } else {
            // state.isStreaming is always false in this branch, and only this bar is padded clear
            // of the navigation bar and keyboard.
            ChatUtils.InputField(
                state.inputText,
                onDraftChange,
                onSend,
                onMicClick,
                onStop,
                state.isStreaming,
                state.isProcessing,
                state.error != null,
                onClearError,
                Modifier.navigationBarsPadding().imePadding(),
            )
        }
    }
}
