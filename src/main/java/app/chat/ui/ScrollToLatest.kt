/*
 * Builds a coroutine block that animates the list to the last message; with no messages it does
 * nothing.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import app.chat.ChatState
import kotlinx.coroutines.CoroutineScope

fun scrollToLatest(listState: LazyListState, state: ChatState): suspend CoroutineScope.() -> Unit = {
    if (state.messages.isNotEmpty()) {
        listState.animateScrollToItem(state.messages.size - 1)
    }
}
