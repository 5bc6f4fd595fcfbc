package app.identify

import app.glyph.model.LandmarkDetail

/** A landmark's page: its detail once loaded, whether it is a favourite, and the tab shown. */
data class DetailUiState(
    val item: LandmarkDetail? = null,
    val isFavorite: Boolean = false,
    val isLoading: Boolean = true,
    val error: String? = null,
    val selectedTab: Int = 0,
)
