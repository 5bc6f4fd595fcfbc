/*
 * Builds the chat panel's scaffold body as a lambda over the scaffold's padding. While
 * panelState.isLoading is true, only LoadingIndicator shows. Otherwise a full-size LazyColumn
 * shows, with its rows added by panelItems from the same state and callbacks.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.panel.ChatPanelState

// The chat panel's scaffold content of ChatComposable.kt, out of the build until its screen exists.
// Scaffold content of the chat panel.
internal fun panelContent(
    panelState: ChatPanelState,
    onMicActionTap: (String) -> Unit,
    onClose: (String) -> Unit,
    onMicTap: (String) -> Unit,
    onTextTapped: (String) -> Unit,
    onSwitchConversationTap: () -> Unit,
): @Composable (PaddingValues) -> Unit = { padding: PaddingValues ->
    if (panelState.isLoading) {
        LoadingIndicator(Modifier.padding(padding))
    } else {
        // The scaffold's padding is applied first. The list then adds 16 dp of inner padding and a
        // 16 dp gap between items.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            panelItems(panelState, onMicActionTap, onClose, onMicTap, onTextTapped, onSwitchConversationTap)
        }
    }
}

