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
    internal val savedState: SavedStateHandle,
) : ViewModel() {

    // The difficulty comes back from saved state under "difficulty", or "All" if none was saved.
    val state = MutableStateFlow(
        StoriesUiState(selectedDifficulty = savedState["difficulty"] ?: "All", isLoading = false),
    )
    val uiState: StateFlow<StoriesUiState> = state.asStateFlow()

    init {
        // Load stories and wire each reactive signal into the one UI state slot.
        viewModelScope.launch { loadStories() }

        viewModelScope.launch {
            // The collector runs in its own coroutine so it does not hold up the other loads. It
            // ends when viewModelScope is cancelled.
            storiesRepository.observeProgress()
                .collect { progress -> state.update { it.copy(progress = progress) } }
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
                    state.update { it.copy(favorites = favorites) }
                }
                .onFailure { e ->
                    AppLogger.warn(e, "Failed to load favorites")
                }
        }
    }

    /** Loads the library; the list and pull-to-refresh indicators end with it. */
    suspend fun loadStories() {
        // Clears any earlier error before loading.
        state.update { it.copy(isLoading = true, error = null) }
        storiesRepository.loadStories()
            .onSuccess { stories ->
                state.update { it.copy(stories = stories, isLoading = false, isRefreshing = false) }
            }
            .onFailure { e ->
                AppLogger.error(e, "Failed to load stories")
                // e.message can be null, so a failed load may show no error text and no
                // stories.
                state.update { it.copy(isLoading = false, isRefreshing = false, error = e.message) }
            }
    }

    fun refresh() {
        state.update { it.copy(isRefreshing = true) }
        viewModelScope.launch { loadStories() }
    }

    /** Shows the stories of [difficulty]; the choice is saved as "difficulty". */
    fun selectDifficulty(difficulty: String) {
        savedState["difficulty"] = difficulty
        state.update { it.copy(selectedDifficulty = difficulty) }
    }

    fun toggleStoryFavorite(storyId: String) {
        // add returns false for an id already in processingIds, so a repeat tap for the
        // same story is ignored.
        if (processingIds.add(storyId)) {
            // Read before launching, so toggleFavorite gets the favourite state as it was
            // at tap time.
            val isFav = state.value.favorites.contains(storyId)
            viewModelScope.launch { toggleFavorite(storyId, isFav) }
        }
    }

    /** Story IDs with a favorite toggle in flight. */
    internal val processingIds = mutableSetOf<String>()

    /**
     * Toggle a story's favorite status with an optimistic UI update that is
     * rolled back if the server request fails.
     */
    suspend fun toggleFavorite(storyId: String, wasFavorite: Boolean) {
        // Favorites change before the request finishes. On failure the opposite set operation
        // restores the earlier membership.
        if (wasFavorite) {
            // Remove from favorites
            state.update { it.copy(favorites = it.favorites - storyId) }
            userRepository.removeFavorite("story", storyId).onFailure {
                // Rollback
                state.update { it.copy(favorites = it.favorites + storyId) }
            }
        } else {
            // Add to favorites
            state.update { it.copy(favorites = it.favorites + storyId) }
            userRepository.addFavorite("story", storyId).onFailure {
                // Rollback
                state.update { it.copy(favorites = it.favorites - storyId) }
            }
        }

        // Runs whether the request succeeded or failed.
        processingIds.remove(storyId)
    }

    private companion object
}
