package app.stories.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import app.repository.FavoriteRepository
import app.repository.StoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Stories VM. Loads the story library, collects reading progress from the
 * repository and tracks the user's favorite stories.
 */
@HiltViewModel
class
StoriesViewModel @Inject constructor(
    private val storiesRepository: StoryRepository,
    private val userRepository: FavoriteRepository,
    private val savedState: SavedStateHandle,
) : ViewModel() {

    // The difficulty comes back from saved state under "difficulty", or "All" if none was saved.
    private val _uiState = MutableStateFlow(
        StoriesUiState(selectedDifficulty = savedState["difficulty"] ?: "All", isLoading = false),
    )
    val uiState: StateFlow<StoriesUiState> = _uiState.asStateFlow()

    init {
        // Load stories and wire each reactive signal into the one UI state slot.
        viewModelScope.launch {
            // Clears any earlier error before loading.
            _uiState.update { it.copy(isLoading = true, error = null) }
            storiesRepository.loadStories()
                .onSuccess { stories ->
                    _uiState.update { it.copy(stories = stories, isLoading = false) }
                }
                .onFailure { e ->
                    AppLogger.error(e, "Failed to load stories")
                    // e.message can be null, so a failed load may show no error text and no
                    // stories.
                    _uiState.update { it.copy(isLoading = false, error = e.message) }
                }
        }

        viewModelScope.launch {
            // The collector runs in its own coroutine so it does not hold up the other loads. It
            // ends when viewModelScope is cancelled.
            storiesRepository.observeProgress()
                .collect { progress -> _uiState.update { it.copy(progress = progress) } }
        }

        // Load favorite story IDs
        viewModelScope.launch {
            // Only "story" items are kept. On failure favorites stay empty and only a warning is
            // logged.
            userRepository.getFavorites()
                .onSuccess { items ->
                    val favorites = items
                        .filter { it.itemType == "story" }
                        .map { it.itemId }
                        .toSet()
                    _uiState.update { it.copy(favorites = favorites) }
                }
                .onFailure { e ->
                    AppLogger.warn(e, "Failed to load favorites")
                }
        }
    }

    /** Story IDs with a favorite toggle in flight. */
    private val pendingStories = mutableSetOf<String>()

    /**
     * Toggle a story's favorite status with an optimistic UI update that is
     * rolled back if the server request fails.
     */
    suspend fun toggleFavoriteJob(wasIn: Boolean, storyId: String) {
        // Favorites change before the request finishes. On failure the opposite set operation
        // restores the earlier membership.
        if (wasIn) {
            // Remove from favorites
            _uiState.update { it.copy(favorites = it.favorites - storyId) }
            userRepository.removeFavorite("story", storyId).onFailure {
                // Rollback
                _uiState.update { it.copy(favorites = it.favorites + storyId) }
            }
        } else {
            // Add to favorites
            _uiState.update { it.copy(favorites = it.favorites + storyId) }
            userRepository.addFavorite("story", storyId).onFailure {
                // Rollback
                _uiState.update { it.copy(favorites = it.favorites - storyId) }
            }
        }

        // Runs whether the request succeeded or failed.
        pendingStories.remove(storyId)
    }

    private companion object
}
