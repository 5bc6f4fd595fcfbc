package app.reader

import app.glyph.model.ChapterInteraction
import app.stories.ui.ReaderUiState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Interaction [index] of the chapter (the key of its result, answer and written word in
 * [state]): [onSubmit] answers it, [onUpdateInput] takes the word being written.
 */
class ChapterItem(
    val index: Int,
    val item: ChapterInteraction,
    val state: ReaderUiState,
    val onSubmit: (index: Int, id: String) -> Unit,
    val onUpdateInput: (index: Int, id: String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val result = state.interactionResults[index]
        val selected = state.interactionAnswers[index]
        // A chapter with no stored write input gets an empty string, never null.
        val input = state.writeInputs[index].orEmpty()
        // Remembered per callback and index, so the bound lambda keeps the same instance across
        // recompositions; a new instance on every pass would stop InteractionCard from skipping.
        val onOption = remember(onSubmit, index) {
            { id: String -> onSubmit(index, id) }
        }
        val onInput = remember(onUpdateInput, index) {
            { id: String -> onUpdateInput(index, id) }
        }
        InteractionCard(
            index = index,
            item = item,
            result = result,
            selected = selected,
            input = input,
            onOption = onOption,
            onInput = onInput
        )
    }
}
