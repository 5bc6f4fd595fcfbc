/*
 * After loading finishes, restores the first non-null saved progress for the story. Its chapter,
 * score and glyphs are applied only while the reader is still on chapter 0, so a reader who
 * already moved is not sent back. The scene image is then reloaded.
 */
package app.stories.ui

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

class StoryRefresher(private val viewModel: StoryViewModel) {
    suspend fun run() {
        viewModel._uiState.first { !it.isLoading }
        val cached = viewModel.repository.getProgress(viewModel.storyId).firstOrNull { it != null }
        if (cached != null && viewModel._uiState.value.currentChapter == 0) {
            viewModel._uiState.update {
                it.copy(
                    currentChapter = cached.chapterIndex,
                    score = cached.score,
                    glyphsLearned = cached.glyphsLearned.toSet(),
                )
            }
            viewModel.loadSceneImage()
        }
    }
}
