/*
 * Submits one interaction choice for the story and folds the outcome into the view model's UI
 * state. On success it adds a glyph to the learned set, always for a discovery and only for a
 * correct answer on a question or a write-word task. It also stores the result and raises the
 * score. On failure it puts the error message in state and shows an error toast.
 */
package app.stories.ui

import com.talnetro.app.R
import app.glyph.model.GlyphDiscovery
import app.glyph.model.GlyphQuestion
import app.glyph.model.WriteWord
import app.logging.AppLogger
import app.transliteration.MessageType
import kotlinx.coroutines.flow.update

class InteractionSubmitter(
    private val viewModel: StoryViewModel,
    private val choiceIndex: Int,
    private val choiceId: String,
) {
    suspend fun run() {
        // Captured before the request: the reader may move to another chapter in the meantime.
        val chapterIndex = viewModel._uiState.value.currentChapter
        val chapter = viewModel._uiState.value.chapter
        viewModel.repository.submitInteraction(viewModel.storyId, chapterIndex, choiceIndex, choiceId)
            .onSuccess { result ->
                viewModel._uiState.update { state ->
                    val newGlyphs = state.glyphsLearned.toMutableSet()

                    // The interaction is looked up in the chapter captured before the request, so
                    // glyphs are credited against the chapter that was answered even if the reader
                    // has moved on; a null chapter or an out-of-range index falls to the else
                    // branch and adds nothing.
                    when (val interaction = chapter?.interactions?.getOrNull(choiceIndex)) {
                        is GlyphDiscovery -> newGlyphs.add(interaction.glyphCode)
                        is GlyphQuestion -> if (result.correct) {
                            newGlyphs.add(interaction.gardinerCode)
                        }
                        is WriteWord -> if (result.correct) {
                            newGlyphs.add(interaction.gardinerCode)
                        }
                        else -> {}
                    }

                    // Results are keyed by choiceIndex, so a repeat submission replaces the
                    // earlier result but still adds a point if correct; another chapter's are not
                    // shown.
                    state.copy(
                        interactionResults = if (state.currentChapter != chapterIndex) state.interactionResults
                        else state.interactionResults + (choiceIndex to result),
                        score = if (result.correct) state.score + 1 else state.score,
                        glyphsLearned = newGlyphs.toSet(),
                    )
                }
            }
            .onFailure { e ->
                AppLogger.error(e, "Interaction failed")
                viewModel._uiState.update { it.copy(error = e.message) }
                // A localized fallback is used when the exception carries no message.
                val message = e.message ?: viewModel.strings.getString(R.string.error_interaction_failed)
                viewModel.toasts.show(message, MessageType.Error)
            }
    }
}
