package app.ui.lambdas

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.alphabet.AlphabetUiState
import app.glyph.model.Sign
import app.lessons.ui.LessonChipSlot
import app.lessons.ui.LessonsListSlot
import app.theme.ColorTokens
import com.talnetro.app.R

/**
 * Single-argument callbacks with up to six captured values, merged into one class;
 * [kind] selects the behaviour.
 */
class LazyListLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            1 -> {
                val listScope = arg as LazyListScope
                val alphabet = first as AlphabetUiState
                // The alphabet header, the grid and the lessons header appear only when signs is
                // non-empty. Lesson rows are always added.
                if (!(alphabet.signs as Collection<*>).isEmpty()) {
                    listScope.item("alphabet_header") { Header(R.string.dictionary_alphabet_header) }
                    val primaryCallback = third as (Sign) -> Unit
                    val secondaryCallback = fourth as (String) -> Unit
                    val grid = LessonsListSlot(alphabet, primaryCallback, secondaryCallback, 1)
                    listScope.item("alphabet_grid") { with(grid) { ItemSlot() } }
                    listScope.item("lessons_header") { Header(R.string.dictionary_lessons_header) }
                }
                val lessons = second as List<Any>
                val count = lessons.size
                val progress = fifth as MutableState<Int>
                val onLesson = sixth as (Any) -> Unit
                val itemContent = LessonChipSlot(lessons, progress, onLesson, 0)
                // Lesson rows get no key, so items are identified by position.
                listScope.items(count) { index -> with(itemContent) { ItemSlot(index) } }
                return Unit
            }
            else -> return Unit
        }
    }
}

/** A heading over a part of a list. */
@Composable
private fun Header(text: Int) {
    Text(stringResource(text), color = ColorTokens.accent, style = MaterialTheme.typography.titleMedium)
}
