package app.identify

import app.glyph.model.LandmarkDetail
import app.logging.AppLogger
import app.network.safeApiCall
import app.repository.toggleFavorite
import com.talnetro.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Adds [item] to the favourites, or removes it when [isFavorite]. The page's heart follows the
 * favourites once the server has taken the change.
 */
class LandmarkFavoriteTask(
    private val viewModel: LandmarkDetailViewModel,
    private val item: LandmarkDetail,
    private val isFavorite: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        safeApiCall { viewModel.landmarkRepository.toggleFavorite(item.slug, isFavorite) }.onFailure { e ->
            AppLogger.e(e, "Failed to change favourite ${item.slug}")
            viewModel.state.update { it.copy(error = viewModel.strings.getString(R.string.favorite_update_failed)) }
        }
    }
}
