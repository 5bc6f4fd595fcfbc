package app.stories.ui

import app.glyph.model.StoryProgress
import app.glyph.model.StorySummary

/** UI state for the stories list (distinct from the reader/player state). */
data class StoriesUiState(
    val stories: List<StorySummary> = emptyList(),
    val progress: Map<String, StoryProgress> = emptyMap(),
    val selectedDifficulty: String = "All",
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val favorites: Set<String> = emptySet(),
    val searchResults: Map<String, Any?> = emptyMap(),
)
