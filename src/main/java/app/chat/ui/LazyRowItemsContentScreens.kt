package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.lists.ItemKeySelector
import app.ui3.ItemProvider

// The other kind of LazyRowItemsContent, out of the build until its screen exists; kind 0 (the
// chat's suggestions) is in LazyRowItemsContent.kt.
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
