package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.composable

/**
 * Fills a LazyListScope with one entry per element of items: kind 0, the chat's suggestions. Kind
 * 0 and any other value differ only in the kind handed to SectionContent.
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
                // The count is read on each invoke, so an empty list adds no entries.
                val size = items.size
                val handle = { index: Int -> items[index]!! }
                val typeOf = { _: Int -> null }
                // The other kind passes the same key and true to composableLambdaInstance, and
                // kind 2 to SectionContent.
                val composableLambdaInstance = composableLambdaInstance(
                    802480018,
                    true,
                    SectionContent(items, details, 0),
                )
                scope.items(size, handle, typeOf, composable<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance))
            }
            else -> {
                val size = items.size
                val handle = { index: Int -> items[index]!! }
                val typeOf = { _: Int -> null }
                val composableLambdaInstance = composableLambdaInstance(
                    802480018,
                    true,
                    SectionContent(items, details, 2),
                )
                scope.items(size, handle, typeOf, composable<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance))
            }
        }
    }
}
