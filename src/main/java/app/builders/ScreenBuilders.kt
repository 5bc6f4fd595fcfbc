package app.builders

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import app.alphabet.LessonViewModel
import app.alphabet.SignViewModel
import app.identify.SignDetails
import app.lambda.TaskDispatcher
import app.lessons.ui.LessonPage
import app.loading.HieroglyphsHubViewModel
import app.transliteration.MessageType
import hub.HubState
import R.ComposeContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.chat.ui.ChatScreen
import app.di.NavigationAction
import app.feedback.FeedbackScreen
import app.feedback.FeedbackViewModel
import app.home.HomeScreen
import app.identify.ExploreViewModel
import app.identify.LandmarkDetailViewModel
import app.identify.IdentifyViewModel
import app.ui6.IdentificationContent
import androidx.navigation.toRoute
import app.lessons.ui.DictionaryScreen
import app.home.HomeViewModel
import app.loading.OnboardingScreen
import app.compose.composable as composableLambda
import app.compose.lambda.ComposableLambdaWrapper
import app.navigation.ActionBridge
import app.navigation.NavGraphInit
import app.navigation.RunnableBridge
import app.ui4.PullRefreshLambda
import com.talnetro.landmark.DashboardViewModel
import androidx.compose.foundation.layout.PaddingValues
import app.navigation.NavGraphLambda
import app.navigation.RouteNavigationLambda
import app.profile.ProfileViewModel
import app.scan.ScanContent
import app.scan.ScanResultViewModel
import app.scan.ScanHistoryViewModel
import app.scan.deleteScan
import app.signin.SignInContent
import app.theme.ColorTokens
import app.ui.screen.DeferredAction
import app.ui6.SettingsMenu
import app.ui6.SettingsScreen
import app.ui4.NavGraphLambda as DestinationLambda
import app.stories.ui.StoriesViewModel
import app.stories.ui.StoryViewModel
import app.transliteration.MessageBus
import app.ui.LocalAnimatedVisibilityScope
import app.ui.LocalSharedTransitionScope
import app.ui.screens.ScreenContentLambda as ScreenDestinationLambda
import coil3.SingletonImageLoader
import com.talnetro.app.R
import com.talnetro.app.navigation.Route
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The app's navigation graph (kind 4): every [Route] is a destination; onboarding, the welcome
 * screen and the scan screens show theirs, the others come with their screens. [webClientId] is the Google
 * sign-in's server client id; [messageBus] carries the screens' messages to the user.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class ScreenBuilders(
    private val navController: NavHostController,
    private val webClientId: String,
    private val messageBus: MessageBus,
    private val transitionScope: SharedTransitionScope,
    private val kind: Int,
) : (NavGraphBuilder) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: NavGraphBuilder) {
        // Onboarding ends on the welcome screen, and back does not return to it.
        builder.composable<Route.Onboarding> {
            OnboardingScreen.OnboardingContent(
                { navController.navigate(Route.Welcome, NavGraphLambda(23) as NavOptionsBuilder.() -> Unit) },
                currentComposer, 0,
            )
        }
        // Signed in, the welcome screen gives way to the landing screen.
        builder.composable<Route.Welcome>(content = composableLambda(DestinationLambda(4, webClientId, navController)))
        // Home's quick actions open Scan, Explore and the dictionary, then Identify, the stories and
        // the chat guide.
        builder.composable<Route.Landing> {
            val viewModel = hiltViewModel<HomeViewModel>()
            val state by viewModel.state.collectAsState()
            HomeScreen(
                state, viewModel::refresh,
                NavigationAction(navController, 26), NavigationAction(navController, 27), NavigationAction(navController, 28),
                NavGraphInit(0, navController), NavGraphInit(1, navController), NavGraphInit(2, navController),
            )
        }
        // The account dashboard: pulling down reloads it (RunnableBridge 14), a category chip picks the
        // favourites shown (ActionBridge 10), a saved glyph is removed with removeEntry; its menu opens the settings.
        builder.composable<Route.Dashboard> {
            val viewModel = hiltViewModel<DashboardViewModel>()
            val state by viewModel.state.collectAsState()
            PullRefreshLambda(state, RunnableBridge(14, viewModel) as () -> Unit, ActionBridge(10, viewModel), viewModel::removeEntry, 1)
                .invoke(PaddingValues(0.dp), currentComposer, 0)
            SettingsMenu(navController)
        }
        // The hub fades in once the dictionary's sign count has come; a spinner shows until then.
        builder.composable<Route.Hieroglyphs> { entry ->
            val viewModel = hiltViewModel<HieroglyphsHubViewModel>()
            val state by viewModel.uiState.collectAsState()
            if (state.isLoading) LoadState(true, null)
            AnimatedVisibility(!state.isLoading, content = composableLambda(ComposeContent(HubState(state, entry, navController), 14)))
        }
        // The dictionary opens at the route's tab, its converter prefilled; a lesson row opens
        // that lesson.
        builder.composable<Route.Dictionary> { entry ->
            val route = entry.toRoute<Route.Dictionary>()
            DictionaryScreen({ level -> navController.navigate(Route.Lesson(level)) }, route.initialTab, route.prefillGlyph ?: "")
        }
        // A sign's page: its favourite is kept on the server, one change at a time; Listen plays
        // the sign, and copying it says so.
        builder.composable<Route.DictionarySign> {
            val viewModel = hiltViewModel<SignViewModel>()
            val state by viewModel.state.collectAsState()
            val toggleFavorite = remember(viewModel) {
                TaskDispatcher(0, viewModel, SignViewModel::class.java, "toggleFavorite", "toggleFavorite()V", 0, 7) as () -> Unit
            }
            val sign = state.sign
            if (sign != null) {
                SignDetails(
                    sign, state.isFavorite, { viewModel.speak() }, toggleFavorite,
                    { message -> message?.let { viewModel.toastController.show(it, MessageType.Success) } },
                    Modifier.verticalScroll(rememberScrollState()),
                )
            } else {
                LoadState(state.isLoading, state.error)
            }
        }
        // A lesson: a sign opens its page, and so do the lessons either side; practice starts the
        // lesson over.
        builder.composable<Route.Lesson> { entry ->
            val viewModel = hiltViewModel<LessonViewModel>()
            val state by viewModel.state.collectAsState()
            val lesson = state.lesson
            if (lesson != null) {
                LessonPage(
                    lesson, remember(entry) { RouteNavigationLambda(entry, navController, 2) as (String) -> Unit },
                    { level -> navController.navigate(Route.Lesson(level)) }, viewModel::speak,
                    remember(viewModel) { TaskDispatcher(0, viewModel, LessonViewModel::class.java, "restart", "restart()V", 0, 13) as () -> Unit },
                )
            } else {
                LoadState(state.isLoading, state.error)
            }
        }
        builder.composable<Route.Scan>(content = composableLambda(DestinationLambda(3, messageBus, navController)))
        // The saved scans: a row opens its result, a swipe deletes it.
        builder.composable<Route.ScanHistory> { entry ->
            val viewModel = hiltViewModel<ScanHistoryViewModel>()
            val state by viewModel.uiState.collectAsState()
            val hostState = remember { SnackbarHostState() }
            val scope = rememberCoroutineScope()
            val openScan = remember(entry) { RouteNavigationLambda(entry, navController, 1) }
            val deleteScan = remember(viewModel) { { id: Int -> viewModel.viewModelScope.launch { viewModel.deleteScan(id) } } }
            val history = SignInContent(
                state, openScan, scope, stringResource(R.string.history_deleted), stringResource(R.string.history_open), deleteScan,
                viewModel::loadHistory, hostState,
            )
            Scaffold(snackbarHost = { SnackbarHost(hostState) }, content = composableLambda(history))
        }
        // A saved scan's reading, with the same speak buttons as a new one.
        builder.composable<Route.ScanResult> { entry ->
            val viewModel = hiltViewModel<ScanResultViewModel>()
            val state by viewModel.uiState.collectAsState()
            val result = state.result
            when {
                result != null -> ScanContent(
                    result, state.ttsStates, remember { NavigationAction(navController, 1) }, viewModel::speak,
                    remember(entry) { RouteNavigationLambda(entry, navController, 0) }, remember { NavigationAction(navController, 4) }, null,
                )
                else -> LoadState(state.isLoading, state.error)
            }
        }
        // A photo from the system picker is identified; its match opens the landmark's page or the
        // guide about it.
        builder.composable<Route.Identify> { entry ->
            val viewModel = hiltViewModel<IdentifyViewModel>()
            val state = viewModel.state.collectAsState()
            IdentificationContent(
                state.value, viewModel::onImageCaptured, viewModel::onImageSelected,
                { match -> RouteNavigationLambda(entry, navController, 8).invoke(match.slug) },
                { match -> RouteNavigationLambda(entry, navController, 9).invoke(match.slug) },
                viewModel::identifyAnother,
                TaskDispatcher(0, viewModel, IdentifyViewModel::class.java, "identify", "identify()V", 0, 17) as () -> Unit,
                NavigationAction(navController, 16) as () -> Unit,
            )
        }
        builder.composable<Route.Explore> { entry ->
            val viewModel = hiltViewModel<ExploreViewModel>()
            ScreenDestinationLambda(viewModel, entry, navController, viewModel.state.collectAsState(), 2).invoke(currentComposer, 0)
        }
        builder.composable<Route.LandmarkDetail> { entry ->
            val viewModel = hiltViewModel<LandmarkDetailViewModel>()
            ScreenDestinationLambda(viewModel, entry, navController, viewModel.state.collectAsState(), 3).invoke(currentComposer, 0)
        }
        // The chat guide; on ChatLandmark the route's slug makes every question about that landmark.
        builder.composable<Route.Chat> { ChatScreen(navController) }
        builder.composable<Route.ChatLandmark> { ChatScreen(navController) }
        builder.composable<Route.Stories> { entry ->
            val viewModel = hiltViewModel<StoriesViewModel>()
            ScreenDestinationLambda(viewModel, entry, navController, viewModel.uiState.collectAsState(), 4).invoke(currentComposer, 0)
        }
        // The reader's end card moves the story's icon within the host's shared transition.
        builder.composable<Route.StoryReader> {
            val viewModel = hiltViewModel<StoryViewModel>()
            val uiState = viewModel.uiState.collectAsState()
            CompositionLocalProvider(LocalSharedTransitionScope provides transitionScope, LocalAnimatedVisibilityScope provides this) {
                ComposableLambdaWrapper(viewModel, navController, uiState, 6).invoke(currentComposer, 0)
            }
        }
        // The settings: the name, the password, speech, story prefetch, the caches, feedback,
        // signing out and deleting the account. An error shows in the snackbar as a message does.
        builder.composable<Route.Settings> {
            val viewModel = hiltViewModel<ProfileViewModel>()
            val state by viewModel.state.collectAsState()
            val context = LocalContext.current
            LaunchedEffect(viewModel) { RunnableBridge(16, viewModel)() }
            SettingsScreen(
                state.copy(message = state.message ?: state.error),
                RunnableBridge(15, viewModel) as () -> Unit, ActionBridge(12, viewModel), RunnableBridge(18, viewModel) as () -> Unit,
                RunnableBridge(19, viewModel) as () -> Unit, ActionBridge(13, viewModel), ActionBridge(14, viewModel),
                RunnableBridge(20, viewModel) as () -> Unit, ActionBridge(15, viewModel), ActionBridge(16, viewModel),
                viewModel::setPrefetchStories,
                {
                    // Spoken audio and images are cached on the device, images in memory too.
                    File(context.cacheDir, "tts").deleteRecursively()
                    SingletonImageLoader.get(context).run { memoryCache?.clear(); diskCache?.clear() }
                    viewModel.state.update { it.copy(message = context.getString(R.string.settings_cache_cleared)) }
                },
                DeferredAction(10, viewModel, navController) as () -> Unit, NavigationAction(navController, 23),
                {
                    viewModel.state.update { it.copy(message = null) }
                    RunnableBridge(17, viewModel)()
                },
                NavigationAction(navController, 4), ActionBridge(11, viewModel),
                { viewModel.viewModelScope.launch { if (viewModel.deleteAccount()) DeferredAction(10, viewModel, navController)() } },
            )
        }
        // The feedback form; sent, it starts empty.
        builder.composable<Route.Feedback> {
            val viewModel = hiltViewModel<FeedbackViewModel>()
            val state by viewModel._state.collectAsState()
            FeedbackScreen(
                state, ActionBridge(17, viewModel), ActionBridge(18, viewModel), ActionBridge(19, viewModel), ActionBridge(20, viewModel),
                RunnableBridge(21, viewModel) as () -> Unit, RunnableBridge(22, viewModel) as () -> Unit, NavigationAction(navController, 4),
            )
        }
    }
}

/** A spinner while a page loads, else the message of its failed load. */
@Composable
private fun LoadState(isLoading: Boolean, error: String?) {
    if (isLoading) {
        Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
    } else {
        Text(error.orEmpty(), Modifier.padding(24.dp), ColorTokens.error)
    }
}
