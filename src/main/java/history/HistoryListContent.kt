/*
 * Adds one swipe-to-dismiss card per history entry to a lazy list; an instance is invoked with the
 * LazyListScope to fill. The callbacks arrive untyped and are cast when used. A dismissal from end
 * to start calls onDelete with the row's id and launches a snackbar on the given scope. A tap, or
 * the accessibility click action, runs the row's open action.
 */
package history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import R.ComposeContent
import app.chat.ui.SwitchAction
import app.compose.composable
import app.glyph.model.ScanHistorySummary
import app.navigation.AppLambda
import app.refresh.itemCardContent
import app.scan.HistoryUiState
import app.theme.ColorTokens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The history's rows, keyed by scan id: a tap opens the scan ([onOpen] with its id), a swipe from
 * the end deletes it ([onDelete] with its id) and says so with [deletedMessage] in [hostState].
 * [openLabel] names the tap for accessibility services.
 */
class HistoryListContent(
    private val state: HistoryUiState,
    private val onOpen: Function1<*, *>,
    private val scope: CoroutineScope,
    private val deletedMessage: String,
    private val openLabel: String,
    private val onDelete: Function1<*, *>,
    private val hostState: SnackbarHostState,
) : (LazyListScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: LazyListScope) {
        // onDelete must accept an Int id. The cast is unchecked, so a mismatch surfaces only at
        // the delete call.
        val delete = onDelete as (Int) -> Any?
        list.items(state.items, key = AppLambda(23) as (ScanHistorySummary) -> Any) { item ->
            val swipe = rememberSwipeToDismissBoxState()
            val openRow = SwitchAction(7, onOpen, item)
            // Start-to-end swipes are disabled, and the check below ignores any value other than
            // EndToStart.
            SwipeToDismissBox(
                swipe,
                composable(ComposeContent(swipe, 9)),
                enableDismissFromStartToEnd = false,
                onDismiss = { value ->
                    if (value == SwipeToDismissBoxValue.EndToStart) {
                        // The row is not removed here. It disappears only when the caller's state
                        // no longer holds the item.
                        delete(item.id)
                        // showSnackbar suspends until the message goes away, so it is launched on
                        // scope instead of being called inside onDismiss.
                        scope.launch { hostState.showSnackbar(deletedMessage) }
                    }
                },
            ) {
                // The same openRow serves the click and the accessibility onClick action, which
                // returns true to report the action as handled.
                Card(
                    { openRow.invoke() },
                    Modifier.semantics { onClick(openLabel) { openRow.invoke(); true } },
                    colors = CardDefaults.cardColors(containerColor = ColorTokens.cardBackground),
                    content = itemCardContent(item),
                )
            }
        }
    }
}
