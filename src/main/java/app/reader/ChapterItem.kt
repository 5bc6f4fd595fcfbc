package app.reader

import app.glyph.model.ChapterInteraction
import app.stories.ui.ReaderUiState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Interaction [chapterIndex] of the chapter (the key of its result, answer and written word in
 * [state]): [onFirstAction] answers it, [onSecondAction] takes the word being written.
 */
class ChapterItem(
    val chapterIndex: Int,
    val item: ChapterInteraction,
    val state: ReaderUiState,
    val onFirstAction: (index: Int, id: String) -> Unit,
    val onSecondAction: (index: Int, id: String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val result = state.interactionResults[chapterIndex]
        val selected = state.interactionAnswers[chapterIndex]
        // A chapter with no stored write input gets an empty string, never null.
        val input = state.writeInputs[chapterIndex].orEmpty()
        // Remembered per callback and index, so the bound lambda keeps the same instance across
        // recompositions; a new instance on every pass would stop MessageItem from skipping.
        val actionOne = remember(onFirstAction, chapterIndex) {
            { id: String -> onFirstAction(chapterIndex, id) }
        }
        val actionTwo = remember(onSecondAction, chapterIndex) {
            { id: String -> onSecondAction(chapterIndex, id) }
        }
        MessageItem(
            index = chapterIndex,
            item = item,
            result = result,
            selected = selected,
            input = input,
            onOption = actionOne,
            onInput = actionTwo
        )
    }
}
