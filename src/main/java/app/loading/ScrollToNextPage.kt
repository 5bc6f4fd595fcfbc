package app.loading

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that turns the onboarding pager to the next page.
 */
class ScrollToNextPage(
    @JvmField val state: PagerState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // scroll to the page after the current one
        val targetPage = state.currentPage + 1
        state.animateScrollToPage(targetPage)
    }
}
