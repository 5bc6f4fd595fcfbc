package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.composable

/**
 * Fills a LazyListScope with one entry per element of items: kind 0, the chat's suggestions; the
 * other kind waits in LazyRowItemsContentScreens.kt.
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
        }
    }
}
