/*
 * Builds a Material 3 TopAppBar for a ChatState as a composable function object. The constructor
 * stores the state, the back flag and three callbacks in untyped fields and sets kind 0. invoke
 * casts those fields back and hands them to the title, navigation icon and actions slots.
 */
package app.chat.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.chat.ChatState
import app.chat.toolbar.TopBarActions
import app.compose.composable
import app.theme.ColorTokens

class ThemedRowContent : @Composable () -> Unit {

    constructor(
        chatState: ChatState,
        canNavigateBack: Boolean,
        onBack: () -> Unit,
        onStop: () -> Unit,
        onActions: () -> Unit,
    ) {
        // This is the only constructor, and it always sets kind 0, so invoke takes the 0 branch.
        _kind = 0
        _selected = canNavigateBack
        _headContent = chatState
        // _colors holds onBack, not colors; invoke reads it back as the navigation callback.
        _colors = onBack
        _tailContent = onStop
        _fallback = onActions
    }

    private val _kind: Int
    private val _selected: Boolean
    private val _headContent: Any?
    private val _colors: Any?
    private val _tailContent: Any?
    private val _fallback: Any?

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // Kinds 1 and else (Material 3's menu and drawer items) are kept out of the build as a
        // library copy.
        when (_kind) {
            0 -> {
                // These casts rely on the constructor's assignments; a field holding another type
                // would throw ClassCastException here.
                val chatState = _headContent as ChatState
                val onNavigate = _colors as () -> Unit
                val onStop = _tailContent as () -> Unit
                val onActions = _fallback as () -> Unit
                // ToggleContent receives canNavigateBack through _selected together with onBack,
                // and the container color is always ColorTokens.surface.
                TopAppBar(
                    title = composable(ChatHeaderContent(chatState, 0)),
                    navigationIcon = composable(ToggleContent(onNavigate, _selected)),
                    actions = composable(TopBarActions(chatState, onStop, onActions, 2)),
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = ColorTokens.surface),
                )
            }
        }
    }
}
