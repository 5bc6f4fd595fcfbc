package app.alphabet

import app.glyph.model.Sign

/**
 * UI state for the Browse screen.
 */
data class BrowseUiState(
    val signs: List<Sign> = emptyList(),
    val categories: List<String> = emptyList(),
    val selectedCategory: String? = null,
    val selectedType: String? = null,
    val searchQuery: String = "",
    val page: Int = 1,
    val totalPages: Int = 1,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val selectedSign: Sign? = null,
    val favorites: Set<String> = emptySet(),
    /** Whether the loaded signs came from offline data. */
    val isOfflineData: Boolean = false,
)
