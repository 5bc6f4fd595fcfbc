package app.identify

import app.glyph.model.IdentifyResult

/**
 * The identify screen: no result and not loading shows the photo picker. [favoriteIds] are the
 * landmarks the user keeps as favourites.
 */
data class IdentifyUiState(
    val isLoading: Boolean = false,
    val result: IdentifyResult? = null,
    val error: String? = null,
    val favoriteIds: Set<String> = emptySet(),
)
