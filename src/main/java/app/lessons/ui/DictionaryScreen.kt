package app.lessons.ui

import R.ComposeContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.alphabet.AlphabetUiState
import app.alphabet.ConverterViewModel
import app.alphabet.BrowseUiState
import app.alphabet.BrowseViewModel
import app.alphabet.ConverterUiState
import app.chat.ui.ScreenLambda
import app.compose.composable
import app.theme.ColorTokens
import app.ui4.ComposeContentLambda
import com.talnetro.app.R
import kotlinx.coroutines.launch

/** String ids of the tab labels (browse, alphabet, converter); one pager page per entry. */
val TAB_LABEL_RES_IDS: List<Int> = listOf(R.string.dictionary_tab_browse, R.string.dictionary_tab_alphabet, R.string.dictionary_tab_converter)

/**
 * The dictionary screen: a tab row over its pages (browse, alphabet, converter) opening at
 * [tabIndex], plus a bottom sheet shown while the browse state holds a selected sign. [prefill]
 * prefills the converter; [converterViewModel] is the converter's view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DictionaryScreen(
    onNavigateToLesson: (level: Int) -> Unit,
    tabIndex: Int,
    prefill: String,
    modifier: Modifier = Modifier,
    browseViewModel: BrowseViewModel = hiltViewModel(),
    converterViewModel: ConverterViewModel = hiltViewModel(),
) {
    val uiState by browseViewModel.uiState.collectAsState()
    val alphabetState by browseViewModel.alphabetState.collectAsState()
    val converterState by converterViewModel.state.collectAsState()
    val scope = rememberCoroutineScope()

    // Clamps to a valid page for the initial position only, e.g. 5 becomes 2 and -1 becomes 0 with
    // three tabs.
    val safeIndex = tabIndex.coerceIn(0, TAB_LABEL_RES_IDS.size - 1)
    // Page count comes from the same list as the tabs, so each tab index is also a page index.
    val pagerState = rememberPagerState(initialPage = safeIndex) { TAB_LABEL_RES_IDS.size }

    // Jump to the requested tab whenever it changes.
    LaunchedEffect(tabIndex) {
        pagerState.animateScrollToPage(tabIndex)
    }

    // Runs on first composition and again whenever prefill changes, so the converter takes each new
    // prefill.
    LaunchedEffect(prefill) {
        converterViewModel.onInputChange(prefill)
    }

    Column(modifier = modifier.fillMaxSize()) {
        // The selected tab follows the pager's current page, so a swipe also moves the tab
        // highlight; tabPositions can be indexed by currentPage because there is one tab per page.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = ColorTokens.surface,
            contentColor = ColorTokens.accent,
            indicator = composable(ComposeContent(pagerState, 3)),
        ) {
            TAB_LABEL_RES_IDS.forEachIndexed { index, resId ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = { Text(stringResource(resId)) },
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            DictionaryPage(
                page = page,
                uiState = uiState,
                alphabetState = alphabetState,
                converterState = converterState,
                browseViewModel = browseViewModel,
                converterViewModel = converterViewModel,
                onNavigateToLesson = onNavigateToLesson,
            )
        }
    }

    // The sheet is composed only while a sign is selected; dismissing clears the selection, which
    // removes it. Its state is remembered inside this branch, so each showing starts fresh.
    if (uiState.selectedSign != null) {
        // Opens straight to full height, with no half-open step.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { browseViewModel.clearSelection() },
            sheetState = sheetState,
            containerColor = ColorTokens.cardBackground,
            contentColor = ColorTokens.textPrimary,
        ) {
            SignDetailSheet(uiState = uiState, browseViewModel = browseViewModel)
        }
    }
}

/** One page of the dictionary: browse, the alphabet or the converter. */
@Composable
private fun PagerScope.DictionaryPage(
    page: Int,
    uiState: BrowseUiState,
    alphabetState: AlphabetUiState,
    converterState: ConverterUiState,
    browseViewModel: BrowseViewModel,
    converterViewModel: ConverterViewModel,
    onNavigateToLesson: (level: Int) -> Unit,
) {
    ScreenLambda(
        browseViewModel, onNavigateToLesson, converterViewModel,
        rememberUpdatedState(uiState), rememberUpdatedState(alphabetState), rememberUpdatedState(converterState),
    ).invoke(this, page, currentComposer, 0)
}

/** The selected sign's details, in the sheet. */
@Composable
private fun ColumnScope.SignDetailSheet(uiState: BrowseUiState, browseViewModel: BrowseViewModel) {
    ComposeContentLambda(4, browseViewModel, rememberUpdatedState(uiState)).invoke(this, currentComposer, 0)
}
