package app.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.composable
import app.glyph.model.InfoCard
import app.reader.localized
import app.refresh.HomeListItemContent
import app.refresh.PullToRefreshContent
import app.refresh.counterEffect
import app.refresh.infoCardContent
import app.ui.FadeUp

/**
 * The home screen: the user and their counters from [state], the six quick actions (scan,
 * explore, dictionary, identify, stories, chat) and the Talnetro card, appearing one after another
 * as a counter steps up, then the stories of [state] behind a highlighted card; pulling down calls
 * [onRefresh], as does the retry of a failed load.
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
    val showStories = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<InfoCard?>(null) }
    val cards = state.stories.map {
        InfoCard(
            localized(it.titleEn, it.titleAr), it.icon, it.descriptionEn, it.descriptionAr, it.difficulty, state.stories.size,
        )
    }
    LaunchedEffect(Unit, block = counterEffect(counter))
    PullToRefreshBox(state.isLoading, onRefresh, Modifier.fillMaxSize()) {
        PullToRefreshContent(
            state, onScan, onExplore, onDictionary, onIdentify, onStories, onChat,
            {
                item(content = composable(HomeListItemContent(counter, 0)))
                // The highlighted card opens the stories as pages; a tapped page opens its card,
                // which a tap closes.
                if (cards.isNotEmpty()) item(content = composable(HomeListItemContent(showStories, 1)))
                if (showStories.value) item { StoryPages(cards) { selected.value = it } }
                item { FadeUp(selected.value != null, composable(HomeListItemContent(selected, 2))) }
            },
            onRefresh, onRefresh, counter,
        ).invoke(this, currentComposer, 0)
    }
}

/** The [cards] as pages, one at a time; tapping a page calls [onSelect] with its card. */
@Composable
private fun StoryPages(cards: List<InfoCard>, onSelect: (InfoCard) -> Unit) {
    HorizontalPager(rememberPagerState { cards.size }) { page ->
        Card({ onSelect(cards[page]) }, Modifier.fillMaxWidth(), content = infoCardContent(cards[page], page))
    }
}
