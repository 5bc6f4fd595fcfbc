/*
 * Renders one landmark from a DetailUiState and turns every tap into a call of the callbacks
 * passed in; apart from a per-section expansion flag, the screen keeps no state of its own. The
 * body is picked in a fixed order: a present item wins over the loading flag, and the loading flag
 * wins over the error text. The item's content is one lazy column: the header, one entry per
 * section, a card, the tab row, and then either the parent and child chips or the recommendation
 * chips, depending on selectedTab.
 */
package detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.ui.SwitchAction
import app.chat.ui.ToggleIconContent
import app.compose.composable
import app.dispatch.LambdaDispatcher
import app.glyph.model.LandmarkDetail
import app.identify.DetailUiState
import app.speech.ui.TtsContentLambda
import app.theme.ColorTokens
import app.ui4.NavGraphLambda
import com.talnetro.app.R

/**
 * A landmark's page: its names, place and time, pictures and description, its sections to unfold,
 * tags, kings and deities, the link; the tabs show the landmark's places (parent and children) or
 * the landmarks recommended from it. The heart keeps it as a favourite, and the guide can be
 * asked about it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun DetailScreen(
    state: DetailUiState,
    onTab: (Int) -> Unit,
    onFavorite: () -> Unit,
    onOpenParent: (String) -> Unit,
    onOpenLandmark: (String) -> Unit,
    onAskGuide: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once so the checks below can smart-cast it. While it is null the bar title is an empty
    // string.
    val item = state.item
    Column(modifier.fillMaxSize()) {
        // The favourite action is added only when an item is present, so onFavorite cannot fire
        // while the page is loading or has failed.
        TopAppBar(
            { Text(item?.name.orEmpty()) },
            navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) } },
            actions = { if (item != null) IconButton(onFavorite, content = composable(ToggleIconContent(2, state.isFavorite))) },
            colors = TopAppBarDefaults.topAppBarColors(ColorTokens.surface),
        )
        // Branches are tested top to bottom. An item that is present while isLoading is also true
        // is still shown, and no spinner appears.
        when {
            item != null -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item { LandmarkHeader(item, onAskGuide) }
                items(item.sections) { section ->
                    Text(section.title, color = ColorTokens.accent, style = MaterialTheme.typography.titleMedium)
                    // Keyed on the section, so the flag goes back to false when the section object
                    // changes. It uses plain remember, so it does not survive a configuration
                    // change.
                    val expanded = remember(section) { mutableStateOf<Any?>(false) }
                    composable<@Composable () -> Unit>(TtsContentLambda(15, expanded, section.content))()
                }
                item {
                    Card(colors = CardDefaults.cardColors(ColorTokens.cardBackground)) {
                        composable<@Composable () -> Unit>(TtsContentLambda(4, item, LocalContext.current))()
                    }
                }
                item {
                    // Both tabs only report through onTab. The other list appears once the caller
                    // feeds a new selectedTab back in state.
                    TabRow(state.selectedTab) {
                        Tab(state.selectedTab == 0, { onTab(0) }, text = { Text(stringResource(R.string.landmark_tab_places)) })
                        Tab(state.selectedTab == 1, { onTab(1) }, text = { Text(stringResource(R.string.landmark_tab_related)) })
                    }
                }
                // Any selectedTab other than 0 shows the recommendations.
                if (state.selectedTab == 0) {
                    // The parent chip is added only when the item has a parent. With no parent and
                    // no children, nothing follows the tab row.
                    item.parent?.let { parent -> item { AssistChip(LambdaDispatcher(18, onOpenParent, parent) as () -> Unit, { Text(parent.name) }) } }
                    items(item.children) { child -> AssistChip(SwitchAction(5, onOpenLandmark, child) as () -> Unit, { Text(child.name) }) }
                } else {
                    // Recommendations open by id through onOpenLandmark, the same callback the
                    // child chips are given.
                    items(item.recommendations) { other -> AssistChip({ onOpenLandmark(other.id) }, { Text(other.name) }) }
                }
            }
            // No item and not loading: the error text is shown, or an empty Text when error is
            // null.
            state.isLoading -> CircularProgressIndicator()
            else -> Text(state.error.orEmpty(), color = ColorTokens.error)
        }
    }
}

/** The landmark's names, place, time, pictures, description, tags, kings and deities. */
@Composable
private fun LandmarkHeader(item: LandmarkDetail, onAskGuide: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        item.nameLocalized?.let { Text(it, color = ColorTokens.textSecondary, style = MaterialTheme.typography.titleMedium) }
        // Null parts are dropped before joining. For example, location "Luxor", no period and
        // dynasty "18th" give "Luxor · 18th". With all three null the line is empty but still laid
        // out.
        Text(listOfNotNull(item.location, item.period, item.dynasty).joinToString(" · "), color = ColorTokens.textSecondary)
        if (item.images.isNotEmpty()) {
            // The URL list is rebuilt only when the image list changes, and it is handed to the
            // page content as state.
            val urls = remember(item.images) { mutableStateOf(item.images.map { it.url }) }
            // The page count is read from the same image list the URLs were mapped from, so the
            // two stay the same length.
            HorizontalPager(rememberPagerState { item.images.size }, Modifier.fillMaxWidth().height(200.dp), pageContent = composable(NavGraphLambda(2, item.name, urls)))
        }
        item.description?.let { Text(it, color = ColorTokens.textPrimary, style = MaterialTheme.typography.bodyLarge) }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Tags, kings and deities are joined in that order into one row, and duplicates are
            // kept.
            items(item.tags + item.kingsMentioned + item.deitiesReferenced) { Text(it, color = ColorTokens.secondary) }
        }
        // Each tap builds a new LambdaDispatcher from onAskGuide and the item and runs it at once.
        Button({ LambdaDispatcher(20, onAskGuide, item).invoke() }) { Text(stringResource(R.string.landmark_ask_guide)) }
    }
}
