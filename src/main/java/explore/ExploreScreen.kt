/*
 * Builds the landmark browsing screen entirely from ExploreUiState and reports every input through
 * the callbacks. The search field and the two chip rows are stacked above a pull-to-refresh box
 * that takes the remaining height. Inside the list come the recommendation groups first, then the
 * result rows, then a trailing spinner item that requests the next page. Paging depends on the
 * caller: onLoadMore must advance state.page. Until it does, the spinner stays and makes no
 * further request while it remains on screen.
 */
package explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composable
import app.dispatch.LambdaDispatcher
import app.glyph.model.Landmark
import app.identify.ExploreUiState
import app.speech.ui.TtsContentLambda
import app.theme.ColorTokens
import app.ui.lambdas.LambdaSwitch
import app.ui.lambdas.LazyListLambda
import com.talnetro.app.R

/**
 * The landmarks: the top bar with back and Identify, the search, the type and city chips (a
 * chosen chip tapped again shows all), the recommendations and the list, whose end loads the next
 * page; pulling down loads the list anew, and a landmark opens its page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun ExploreScreen(
    state: ExploreUiState,
    onCategory: (String) -> Unit,
    onCity: (String) -> Unit,
    onSearch: (String) -> Unit,
    onOpen: (String) -> Unit,
    onFavorite: (Landmark) -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    onIdentify: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxSize()) {
        composable<@Composable () -> Unit>(TtsContentLambda(2, onBack, onIdentify))()
        // The field shows state.searchQuery and sends each edit to onSearch. Typed text appears
        // only once the caller writes it back into state.
        OutlinedTextField(
            state.searchQuery, onSearch, Modifier.fillMaxWidth().padding(16.dp, 4.dp),
            placeholder = { Text(stringResource(R.string.explore_search)) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = composable(TtsContentLambda(state.searchQuery, onSearch, 1)),
            singleLine = true,
        )
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            (LambdaSwitch(28, state, onCategory) as LazyListScope.() -> Unit)()
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is selected when its city equals selectedCity. Every tap, including one on
            // the selected chip, calls onCity with that city.
            items(state.cities) { city -> FilterChip(state.selectedCity == city, { onCity(city) }, { Text(city) }) }
        }
        // The indicator follows isLoading, so it shows whenever isLoading is true, whatever
        // started the load. weight(1f) gives the list the height left under the rows.
        PullToRefreshBox(state.isLoading, onRefresh, Modifier.weight(1f)) {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                for (group in state.recommendations) {
                    // Groups are keyed by id, so group ids must be unique within the list, or
                    // LazyColumn throws.
                    item(group.id) {
                        Text(group.title, color = ColorTokens.accent, style = MaterialTheme.typography.titleMedium)
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(group.landmarks) { landmark -> AssistChip(LambdaDispatcher(24, onOpen, landmark) as () -> Unit, { Text(landmark.name) }) }
                        }
                    }
                }
                (LazyListLambda(state, state.results, onRefresh, null, onOpen, onFavorite, 0) as LazyListScope.() -> Unit)()
                // Shown at the end of the list while pages are left; shown, it loads the next one.
                if (state.results.isNotEmpty() && state.page < state.totalPages) {
                    item {
                        // Keyed on page: it runs when the spinner item enters composition, and
                        // again each time page changes while the item stays. For example, page 1
                        // of 3 shows the spinner and calls onLoadMore. When page becomes 2 it
                        // calls again. At page 3 the item is no longer added.
                        LaunchedEffect(state.page) { onLoadMore() }
                        CircularProgressIndicator(Modifier.padding(16.dp))
                    }
                }
            }
        }
    }
}
