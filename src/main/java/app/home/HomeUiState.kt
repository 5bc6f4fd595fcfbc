package app.home

import app.glyph.model.StorySummary
import app.glyph.model.User
import app.glyph.model.UserStats

/**
 * The home screen: the signed-in user and their counters.
 *
 * @property isLoading `true` while the counters are being loaded.
 * @property error An error message to display, or `null`.
 * @property stories The stories that the home's cards offer.
 */
data class HomeUiState(
    val isLoading: Boolean = false,
    val user: User? = null,
    val stats: UserStats = UserStats(0, 0, 0, 0),
    val error: String? = null,
    val stories: List<StorySummary> = emptyList(),
)
