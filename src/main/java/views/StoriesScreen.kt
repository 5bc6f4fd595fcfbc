/*
 * Shows the story library from StoriesUiState: difficulty chips derived from the loaded stories,
 * and a filtered list inside a pull-to-refresh box. The selected difficulty is a plain string
 * compared with each story's difficulty, and "All" means no filter. The refresh indicator follows
 * isRefreshing. The first-load spinner and the error item appear only while no stories are loaded.
 */
package views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composable
import app.rows.LazyRowLambda
import app.rows.ScreenContentLambda
import app.stories.ui.StoriesUiState
import app.theme.ColorTokens
import app.ui4.ComposeContentLambda
import com.talnetro.app.R

/**
 * The story library: a chip for every difficulty that the stories have (and All), the stories of
 * the chosen one as cards with the reader's progress and a favourite heart, pulled down to
 * refresh; a spinner while the first load runs, the error with retry when it failed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoriesScreen(
    state: StoriesUiState,
    onDifficulty: (String) -> Unit,
    onNavigate: (storyId: String) -> Unit,
    onFavorite: (storyId: String) -> Unit,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.stories_title)) },
            navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.reader_back)) } },
            colors = TopAppBarDefaults.topAppBarColors(ColorTokens.surface),
        )
        // Chips follow the order in which each difficulty first appears. For example, stories
        // [Easy, Hard, Easy] give All, Easy, Hard. With no stories, only All remains.
        val difficulties = listOf("All") + state.stories.map { it.difficulty }.distinct()
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Invoked directly on this LazyListScope to add the chips.
            LazyRowLambda(difficulties, state.selectedDifficulty, onDifficulty, 0)(this)
        }
        // Remembered and shared with the custom indicator, so the box and the indicator see the
        // same pull state.
        val refreshState = rememberPullToRefreshState()
        PullToRefreshBox(
            state.isRefreshing,
            onRefresh,
            Modifier.fillMaxSize(),
            refreshState,
            indicator = composable(ComposeContentLambda(21, refreshState, state)),
        ) {
            // Shown only for a load with nothing listed yet. A reload with stories present shows
            // no spinner here.
            if (state.isLoading && state.stories.isEmpty()) CircularProgressIndicator(Modifier.align(Alignment.Center), ColorTokens.accent)
            // A selectedDifficulty that no story has leaves the list empty.
            val stories = state.stories.filter { state.selectedDifficulty == "All" || it.difficulty == state.selectedDifficulty }
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // An error with stories already loaded adds no item, so the existing list stays
                // visible.
                if (state.error != null && state.stories.isEmpty()) item(content = composable(ComposeContentLambda(22, state, onRefresh)))
                for (story in stories) {
                    // Keyed by story id, so ids must be unique. Progress is null when the map has
                    // no entry for the id.
                    item(story.id, content = composable(ScreenContentLambda(story, state.progress[story.id], state, onNavigate, onFavorite)))
                }
            }
        }
    }
}
