package app.rows

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.composable

/**
 * kind 0 emits only the item rows: a chip for each of [items], the one equal to [label]
 * selected, each tap handed to [content].
 */
class LazyRowLambda(
    val items: List<String>,
    val label: String,
    val content: (String) -> Unit,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
        0 -> {
            val scope = p1 as LazyListScope
            val i = items
            // The count, key provider and content selector all come from the same list, so each
            // index maps to one item in all three.
            val ps = i.size
            val keys = { index: Int -> i[index] }
            val contents = { _: Int -> null }
            val body = composableLambdaInstance(
                802480018,
                true,
                RowItemContent(i, label, content, 0)
            )
            scope.items(ps, keys, contents, composable<@Composable LazyItemScope.(Int) -> Unit>(body))
        }
        }
        return Unit
    }
}
