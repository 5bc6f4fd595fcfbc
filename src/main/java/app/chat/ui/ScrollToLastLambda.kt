package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import app.chat.ChatState
import kotlinx.coroutines.CoroutineScope

// Scrolls the message list to the newest message.
internal fun scrollToLastMessage(
    listState: LazyListState,
    chatState: ChatState,
): suspend CoroutineScope.() -> Unit = {
    listState.animateScrollToItem(chatState.messages.size - 1)
}
