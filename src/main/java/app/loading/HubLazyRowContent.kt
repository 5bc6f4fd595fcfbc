package app.loading

import androidx.compose.foundation.lazy.LazyListScope
import app.keys.KeySelector
import app.navigation.AppLambda
import app.chat.ui.ItemSelector

class HubLazyRowContent(
    private val items: List<Any>,
    private val onSignClick: () -> Unit,
    private val kind: Int
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // kind 0 uses one set of key, content-type and item selectors. Every other value falls
        // through to the second set.
        when (kind) {
            0 -> return scope.items(items.size,
                key = AppLambda(21, KeySelector(23), items),
                contentType = ItemSelector(15, items),
                itemContent = ItemProvider(items, onSignClick, 0)
            )
            else -> return scope.items(items.size,
                key = AppLambda(22, KeySelector(22), items),
                contentType = ItemSelector(16, items),
                itemContent = ItemProvider(items, onSignClick, 1)
            )
        }
    }
}
