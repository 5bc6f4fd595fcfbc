package app.identify

import app.identify.ExploreViewModel.Companion.totalPagesAfter
import app.logging.AppLogger
import com.talnetro.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Appends the page after [snapshot]'s, under [snapshot]'s filters. Landmarks already listed are
 * left out (the offline cache may give them again), and a page with nothing new is the last.
 */
class ExploreLoadMoreTask(
    private val viewModel: ExploreViewModel,
    private val snapshot: ExploreUiState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val next = snapshot.page + 1
        viewModel.fetchPage(snapshot, next)
            .onSuccess { page ->
                viewModel.state.update {
                    val fresh = page.filter { landmark -> it.results.none { shown -> shown.slug == landmark.slug } }
                    it.copy(results = it.results + fresh, page = next, totalPages = totalPagesAfter(next, fresh), isLoadingMore = false)
                }
            }
            .onFailure { e ->
                AppLogger.e(e, "Failed to load landmarks page $next")
                viewModel.state.update { it.copy(isLoadingMore = false, error = viewModel.strings.getString(R.string.landmark_load_failed)) }
            }
    }
}
