package app.rows

import F.h_2
import app.chat.ui.ItemSelector
import app.ui3.ItemProvider
import app.ui3.KeyFactory
import app.ui4.ComposeContentLambda
import q0.e_2

// The else kind of LazyRowLambda (a header chip, then the rows), out of the build until its
// screen exists.
/**
 * kind 0 emits only the item rows. Any other value first adds a header item and then the same
 * rows, built with RowItemContent kind 1.
 */
class LazyRowLambda(
    val items: List<String>,
    val label: String,
    val content: (String) -> Unit,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        else -> {
            val scope = p1 as h_2
            // header item ahead of the row entries
            val sticky = e_2(324428032,
                ComposeContentLambda(7, label, content), true
            )
            // The header goes in before scope.r, so it comes ahead of every row item.
            h_2.q(scope, null, sticky, 3)
            val i = items
            val ps = i.size
            val keys = ItemProvider(12, KeyFactory(28), i)
            val contents = ItemSelector(9, i)
            val body = e_2(
                802480018,
                RowItemContent(i, label, content, 1),
                true
            )
            scope.r(ps, keys, contents, body)
            Unit
        }
    }
}
