package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.composable

/**
 * Fills a LazyListScope with one entry per element of items: kind 0, the chat's suggestions. Kind
 * 0 and any other value differ only in the kind handed to SuggestionChipContent.
 */
class LazyRowItemsContent(
    val items: List<*>,
    val onSelect: Function1<*, *>,
    kind: Int,
) : (LazyListScope) -> Unit {

    private val _kind: Int = kind

    override fun invoke(scope: LazyListScope) {
        // The count is read on each invoke, so an empty list adds no entries.
        val size = items.size
        val key = { index: Int -> items[index]!! }
        val contentType = { _: Int -> null }
        // Both kinds pass the same key and true to composableLambdaInstance; SuggestionChipContent
        // gets kind 0 for kind 0 and kind 2 for the other.
        val composableLambdaInstance = composableLambdaInstance(
            802480018,
            true,
            SuggestionChipContent(items, onSelect, if (_kind == 0) 0 else 2),
        )
        scope.items(size, key, contentType, composable<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance))
    }
}
