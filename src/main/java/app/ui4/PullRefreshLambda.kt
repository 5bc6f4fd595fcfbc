/*
 * Serves two roles, chosen by variant. Variant 0 draws the dashboard list as a padded, spaced
 * LazyColumn. Any other variant builds a pull-to-refresh container around a fresh variant-0
 * instance of this same class, so the outer instance always creates the inner one. p2 must be the
 * Composer in both roles. Only the non-zero variant reads p1, as the PaddingValues applied to the
 * container.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.call
import app.compose.composable
import com.talnetro.landmark.DashboardState

@OptIn(ExperimentalMaterial3Api::class)
class PullRefreshLambda(
    private val uiState: DashboardState,
    private val onRefresh: () -> Unit,
    private val onSelectCategory: Function1<*, *>,
    private val onRemoveEntry: Function2<*, *, *>,
    private val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        if (variant == 0) {
            val contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp)
            val verticalArrangement = Arrangement.spacedBy(20.dp)
            val listContent = composer.call {
                // The list content is rebuilt only when the state or one of the three callbacks
                // changes.
                remember(uiState, onRefresh, onSelectCategory, onRemoveEntry) {
                    ContentBlock(uiState, onRefresh, onSelectCategory, onRemoveEntry, 2)
                }
            }
            composer.call {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = contentPadding,
                    verticalArrangement = verticalArrangement,
                    content = listContent,
                )
            }
            return Unit
        }
        // Only this path reads p1, so a caller of a non-zero variant must pass PaddingValues, or
        // the cast throws.
        val padding = p1 as PaddingValues
        // The refresh state is remembered across recompositions and shared by the box and its
        // indicator, so the indicator follows the same drag.
        val state = composer.call { rememberPullToRefreshState() }
        val isRefreshing = uiState.isRefreshing
        val padded = Modifier.fillMaxSize().padding(padding)
        val indicator = ComposeContentLambda(0, state, uiState)
        // Variant 0 makes the inner instance take the LazyColumn path above instead of nesting
        // another refresh box.
        val list = PullRefreshLambda(uiState, onRefresh, onSelectCategory, onRemoveEntry, 0)
        composer.call {
            PullToRefreshBox(isRefreshing, onRefresh, padded, state, indicator = composable(indicator), content = composable(list))
        }
        return Unit
    }
}
