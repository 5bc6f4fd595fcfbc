package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import app.chat.ChatState
import kotlinx.coroutines.CoroutineScope

// Scrolls the message list to the newest message; an empty list has none to scroll to.
internal fun scrollToLastMessage(
    listState: LazyListState,
    chatState: ChatState,
): suspend CoroutineScope.() -> Unit = {
    if (chatState.messages.isNotEmpty()) {
        listState.animateScrollToItem(chatState.messages.size - 1)
    }
}
