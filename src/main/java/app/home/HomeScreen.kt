package app.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.composable
import app.refresh.PullToRefreshContent
import app.refresh.RefreshLoadingContent
import app.refresh.counterEffect

/**
 * The home screen: the user and their counters from [state], the six quick actions (scan,
 * explore, dictionary, identify, stories, chat) and the Talnetro card, appearing one after another
 * as a counter steps up; pulling down calls [onRefresh], as does the retry of a failed load.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    state: HomeUiState,
    onRefresh: () -> Unit,
    onScan: () -> Any?,
    onExplore: () -> Any?,
    onDictionary: () -> Any?,
    onIdentify: () -> Any?,
    onStories: () -> Any?,
    onChat: () -> Any?,
) {
    val counter = remember { mutableStateOf(0) }
    LaunchedEffect(Unit, block = counterEffect(counter))
    PullToRefreshBox(state.isLoading, onRefresh, Modifier.fillMaxSize()) {
        PullToRefreshContent(
            state, onScan, onExplore, onDictionary, onIdentify, onStories, onChat,
            { item(content = composable(RefreshLoadingContent(counter, 0))) },
            onRefresh, onRefresh, counter,
        ).invoke(this, currentComposer, 0)
    }
}
