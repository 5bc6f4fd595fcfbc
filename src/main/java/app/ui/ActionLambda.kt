package app.ui

import androidx.compose.foundation.lazy.LazyListState
import app.chat.ChatState
import app.chat.ui.scrollToLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Kinds 4, 6, 7, 9 and 11 wait in ActionLambdaScreens.kt until their screens exist; the library
// kinds are kept out of the build in ActionLambdaLibraryCopy.kt.
class ActionLambda(val holder: Any?, val context: Any?, val payload: Any?, val kind: Int) :
    () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        5 -> {
            val owner = context as LazyListState
            val state = payload as ChatState
            val s = scrollToLatest(owner, state)
            (holder as CoroutineScope).launch(block = s)
            Unit
        }
        else -> Unit
    }
}
