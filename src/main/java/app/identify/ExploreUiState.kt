package app.identify

import app.glyph.model.Landmark
import app.glyph.model.RecommendationCategory

/**
 * The landmark list: the pages loaded so far ([page] of [totalPages], from 1) under the chosen
 * type, city and search, with the filter choices, the recommendations and the favourites.
 */
data class ExploreUiState(
    val results: List<Landmark> = emptyList(),
    val page: Int = 1,
    val totalPages: Int = 1,
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val selectedCategory: String? = null,
    val selectedCity: String? = null,
    val searchQuery: String = "",
    val categories: List<String> = emptyList(),
    val cities: List<String> = emptyList(),
    val recommendations: List<RecommendationCategory> = emptyList(),
    val favoriteIds: Set<String> = emptySet(),
)
