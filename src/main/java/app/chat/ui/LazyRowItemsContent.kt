package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.lists.ItemKeySelector
import app.ui3.ItemProvider
import app.ui3.KeyFactory

/**
 * Fills a LazyListScope with one entry per element of items. Kind 0 and any other value differ
 * only in the arguments passed to the helpers.
 */
class LazyRowItemsContent(
    val items: List<*>,
    val details: Function1<*, *>,
    kind: Int,
) : (LazyListScope) -> Unit {

    private val _kind: Int = kind

    override fun invoke(scope: LazyListScope) {
        when (_kind) {
            0 -> {
                val keyFactory = KeyFactory(6)
                // The count is read on each invoke, so an empty list adds no entries.
                val size = items.size
                val handle = ItemProvider(3, keyFactory, items)
                val typeOf = ItemSelector(1, items)
                // Both branches pass the same key and true to composableLambdaInstance. Only the
                // kind handed to SectionContent differs: 0 here and 2 in the other branch.
                val composableLambdaInstance = composableLambdaInstance(
                    802480018,
                    true,
                    SectionContent(items, details, 0),
                )
                scope.items(
                    size,
                    handle,
                    typeOf,
                    composableLambdaInstance as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            else -> {
                val keySelector = ItemKeySelector(0)
                val size = items.size
                val handle = ItemProvider(13, keySelector, items)
                val typeOf = ItemSelector(10, items)
                val composableLambdaInstance = composableLambdaInstance(
                    802480018,
                    true,
                    SectionContent(items, details, 2),
                )
                scope.items(
                    size,
                    handle,
                    typeOf,
                    composableLambdaInstance as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
        }
    }
}
