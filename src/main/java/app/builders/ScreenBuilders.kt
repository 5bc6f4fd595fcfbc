package app.builders

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.di.NavigationAction
import app.home.HomeScreen
import androidx.navigation.toRoute
import app.lessons.ui.LessonsScreen
import app.home.HomeViewModel
import app.loading.LoadingIndicator
import app.compose.composable as composableLambda
import app.compose.lambda.ComposableLambdaWrapper
import app.navigation.NavGraphInit
import app.navigation.NavGraphLambda
import app.ui4.NavGraphLambda as DestinationLambda
import app.stories.ui.StoriesViewModel
import app.stories.ui.StoryViewModel
import app.transliteration.ScanRequest
import app.ui.LocalAnimatedVisibilityScope
import app.ui.LocalSharedTransitionScope
import app.ui.screens.ScreenContentLambda as ScreenDestinationLambda
import com.talnetro.app.navigation.Route

/**
 * The app's navigation graph (kind 4): every [Route] is a destination; onboarding and the welcome
 * screen show theirs, the others come with their screens. [webClientId] is the Google
 * sign-in's server client id; [scanRequest] carries the screens' messages to the user.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class ScreenBuilders(
    private val navController: NavHostController,
    private val webClientId: String,
    private val scanRequest: ScanRequest,
    private val transitionScope: SharedTransitionScope,
    private val kind: Int,
) : (NavGraphBuilder) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: NavGraphBuilder) {
        // Onboarding ends on the welcome screen, and back does not return to it.
        builder.composable<Route.Onboarding> {
            LoadingIndicator.LoadingContent(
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
        builder.composable<Route.Dashboard> { }
        builder.composable<Route.Hieroglyphs> { }
        // The dictionary opens at the route's tab, its converter prefilled; a lesson row opens
        // that lesson.
        builder.composable<Route.Dictionary> { entry ->
            val route = entry.toRoute<Route.Dictionary>()
            LessonsScreen({ level -> navController.navigate(Route.Lesson(level)) }, route.initialTab, route.prefillGlyph ?: "")
        }
        builder.composable<Route.DictionarySign> { }
        builder.composable<Route.Lesson> { }
        builder.composable<Route.Scan> { }
        builder.composable<Route.ScanHistory> { }
        builder.composable<Route.ScanResult> { }
        builder.composable<Route.Identify> { }
        builder.composable<Route.Explore> { }
        builder.composable<Route.LandmarkDetail> { }
        builder.composable<Route.Chat> { }
        builder.composable<Route.ChatLandmark> { }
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
        builder.composable<Route.Settings> { }
        builder.composable<Route.Feedback> { }
    }
}
