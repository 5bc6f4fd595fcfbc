package app.stories.ui

import app.glyph.model.Story

/** UI state for the stories list (distinct from the reader/player state). */
data class StoriesUiState(
    val stories: List<Story> = emptyList(),
    val progress: Map<String, StoryProgress> = emptyMap(),
    val selectedDifficulty: String = "All",
    val isLoading: Boolean = true,
    val error: String? = null,
    val favorites: Set<String> = emptySet(),
)
