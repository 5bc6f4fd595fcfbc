/*
 * Loads the story for the view model's storyId, raising isLoading and clearing it on either
 * outcome. Success stores the story, then requests its scene image. Failure records the error and
 * shows an error toast, with a localized fallback message.
 */
package app.stories.ui

import com.talnetro.app.R
import app.logging.AppLogger
import app.transliteration.MessageType
import kotlinx.coroutines.flow.update

class StoryLoader(private val viewModel: StoryViewModel) {
    suspend fun run() {
        viewModel._uiState.update { it.copy(isLoading = true) }
        viewModel.repository.getStory(viewModel.storyId)
            .onSuccess { story ->
                viewModel._uiState.update { it.copy(story = story, isLoading = false) }
                viewModel.loadSceneImage()
            }
            .onFailure { e ->
                AppLogger.error(e, "Failed to load story")
                viewModel._uiState.update { it.copy(isLoading = false, error = e.message) }
                val message = e.message ?: viewModel.strings.getString(R.string.error_failed_to_load_story)
                viewModel.toasts.show(message, MessageType.Error)
            }
    }
}
