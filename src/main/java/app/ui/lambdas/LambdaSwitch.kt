package app.ui.lambdas

import androidx.compose.foundation.lazy.LazyListScope
import app.identify.ExploreUiState
import app.lessons.ui.LessonChipSlot

/**
 * Single-argument callbacks merged into one class: [kind] selects the behaviour,
 * [first] and [second] hold the captured values.
 */
class LambdaSwitch(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            28 -> {
                val listScope = arg as LazyListScope
                val state = first as ExploreUiState
                // The type chips are the landmark types that the server names.
                val entries = state.categories
                val count = entries.size
                val onSelect = second as (Any) -> Unit
                val itemContent = LessonChipSlot(entries, state, onSelect, 1)
                listScope.items(count, { entries[it] }) { index -> with(itemContent) { ChipSlot(index) } }
                return Unit
            }
            else -> return Unit
        }
    }
}
