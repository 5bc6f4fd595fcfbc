package app.lessons.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.alphabet.BrowseViewModel
import app.alphabet.LessonViewModel
import app.ui.theme.Accent
import app.ui.theme.CardBackground
import app.ui.theme.SheetContent
import app.ui.theme.TabBackground
import kotlinx.coroutines.launch

/** Resource ids of the level tabs; one pager page per entry. */
val LEVEL_ICON_RES_IDS: List<Int> = listOf(2131755197, 2131755198, 2131755199)

/**
 * Lessons screen — a tab row over per-level pages, plus a bottom sheet
 * shown while the browse state holds a selected sign.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LessonsScreen(
    onNavigateToLesson: (level: Int) -> Unit,
    levelIndex: Int,
    title: String,
    modifier: Modifier = Modifier,
    browseViewModel: BrowseViewModel = viewModel(),
    lessonsVm: LessonViewModel = viewModel(),
) {
    val uiState by browseViewModel.uiState.collectAsState()
    val progressState by browseViewModel.progressState.collectAsState()
    val obState by lessonsVm.lessons.collectAsState()
    val scope = rememberCoroutineScope()

    // Clamps to a valid page for the initial position only, e.g. 5 becomes 2 and -1 becomes 0 with
    // three levels.
    val safeIndex = levelIndex.coerceIn(0, LEVEL_ICON_RES_IDS.size - 1)
    // Page count comes from the same list as the tabs, so each tab index is also a page index.
    val pagerState = rememberPagerState(initialPage = safeIndex) { LEVEL_ICON_RES_IDS.size }

    // Jump to the requested level whenever it changes.
    LaunchedEffect(levelIndex) {
        pagerState.animateScrollToPage(levelIndex)
    }

    // Runs on first composition and again whenever title changes, so the lessons reload per title.
    LaunchedEffect(title) {
        lessonsVm.load(title)
    }

    Column(modifier = modifier.fillMaxSize()) {
        // The selected tab follows the pager's current page, so a swipe also moves the tab
        // highlight; tabPositions can be indexed by currentPage because there is one tab per page.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = TabBackground,
            contentColor = Accent,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                )
            },
        ) {
            LEVEL_ICON_RES_IDS.forEachIndexed { index, resId ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    icon = { Icon(painterResource(resId), contentDescription = null) },
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            LessonsPage(
                page = page,
                uiState = uiState,
                progressState = progressState,
                lessons = obState,
                browseViewModel = browseViewModel,
                lessonsVm = lessonsVm,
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
            containerColor = CardBackground,
            contentColor = SheetContent,
        ) {
            SignDetailSheet(uiState = uiState, browseViewModel = browseViewModel)
        }
    }
}
