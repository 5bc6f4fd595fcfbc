package app.rows

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.composable
import app.ui4.ComposeContentLambda

/**
 * kind 0 emits only the item rows: a chip for each of [items], the one equal to [selectedItem]
 * selected, each tap handed to [onSelect]. Any other value first adds a header item and then the
 * same rows, built with RowItemContent of that kind (which draws any kind but 0 like 1).
 */
class LazyRowLambda(
    val items: List<String>,
    val selectedItem: String,
    val onSelect: (String) -> Unit,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        if (kind != 0) {
            // header item ahead of the row entries
            val sticky = composableLambdaInstance(324428032, true,
                ComposeContentLambda(7, selectedItem, onSelect)
            )
            // The header goes in before the rows, so it comes ahead of every row item.
            scope.item(null, null, composable<@Composable LazyItemScope.() -> Unit>(sticky))
        }
        // The count, key provider and content selector all come from the same list, so each
        // index maps to one item in all three.
        val count = items.size
        val keys = { index: Int -> items[index] }
        val contents = { _: Int -> null }
        val body = composableLambdaInstance(
            802480018,
            true,
            RowItemContent(items, selectedItem, onSelect, kind)
        )
        scope.items(count, keys, contents, composable<@Composable LazyItemScope.(Int) -> Unit>(body))
        return Unit
    }
}
