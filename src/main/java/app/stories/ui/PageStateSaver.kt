/*
 * Writes a progress snapshot of the current UI state for this story; completed holds when
 * currentChapter >= chapterCount - 1, so with zero chapters even chapter 0 counts.
 */
package app.stories.ui

import app.glyph.model.StoryProgress

class PageStateSaver(private val viewModel: StoryViewModel) {
    suspend fun run() {
        val repo = viewModel.repository
        val state = viewModel._uiState.value
        repo.saveProgress(
            StoryProgress(
                storyId = viewModel.storyId,
                chapterIndex = state.currentChapter,
                glyphsLearned = state.glyphsLearned.toList(),
                score = state.score,
                completed = state.currentChapter >= state.chapterCount - 1,
            ),
        )
    }
}
