package app.chat.toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.chat.ChatState
import app.chat.ui.StatusLabel
import app.chat.ui.ChatHeaderContent
import app.compose.call
import com.talnetro.app.R

/**
 * The chat's top bar actions (kind 2): the spoken reply's state, the landmark asked about, stop
 * while a reply comes in ([onStop]) and the chat's actions sheet ([onActions]).
 */
class TopBarActions(
    private val state: ChatState,
    private val onStop: () -> Unit,
    private val onActions: () -> Unit,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = (composer as Composer).call {
        StatusLabel(state.isTtsLoading, state.isSpeaking).invoke(currentComposer, 0)
        if (state.chatMode != null) ChatHeaderContent(state, 1).invoke(currentComposer, 0)
        if (state.isLoading) {
            IconButton(onStop) { Icon(Icons.Filled.Stop, stringResource(R.string.chat_stop)) }
        }
        IconButton(onActions) { Icon(Icons.Filled.MoreVert, stringResource(R.string.chat_actions_title)) }
    }
}
