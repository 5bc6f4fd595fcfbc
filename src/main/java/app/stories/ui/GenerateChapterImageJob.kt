package app.stories.ui

import app.logging.AppLogger
import kotlinx.coroutines.flow.update

/**
 * Generates a scene image for the current chapter. On success the URL is
 * saved to preferences under [prefsKey]; on failure
 * [ReaderUiState.imageLoadFailed] is set.
 */
suspend fun StoryViewModel.generateChapterImageJob(chapterId: Int, prefsKey: String) {
    repository.generateChapterImage(chapterId, storyId)
        .onSuccess { imageUrl ->
            if (imageUrl != null) {
                // Only a non-null URL is saved to preferences.
                preferences.edit().putString(prefsKey, imageUrl).apply()
            }
            // A success with a null URL is still shown as a failed image.
            _uiState.update {
                it.copy(
                    sceneImageUrl = imageUrl,
                    isLoadingImage = false,
                    imageLoadFailed = imageUrl == null,
                )
            }
        }
        .onFailure { e ->
            AppLogger.warn(e, "Chapter image generation failed")
            // sceneImageUrl is left as it was.
            _uiState.update { it.copy(isLoadingImage = false, imageLoadFailed = true) }
        }
}
