package app.rows

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.builders.ScreenBuilders
import app.compose.call
import app.glyph.model.StoryProgress
import app.glyph.model.StorySummary
import app.stories.card.StoryCards
import app.stories.ui.StoriesUiState
import app.navigation.NavGraphLambda
import app.transliteration.ScanRequest
import com.talnetro.app.navigation.Route

// One class backs several composable lambdas; kind selects which body invoke runs.
@OptIn(ExperimentalSharedTransitionApi::class)
class ScreenContentLambda(
    @JvmField val state: Any?,
    @JvmField val config: Any?,
    @JvmField val onSelect: Any?,
    @JvmField val onDismiss: Any?,
    @JvmField val onRetry: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Story-card form for kind 2. Arguments land in other fields: onClick in onSelect,
     * onToggleFavorite in onDismiss and uiState in onRetry. The kind 2 branch of invoke reads them
     * from those fields.
     */
    constructor(
        story: StorySummary,
        cardConfig: StoryProgress?,
        uiState: StoriesUiState,
        onClick: Function1<*, *>,
        onToggleFavorite: Function1<*, *>,
    ) : this(story, cardConfig, onClick, onToggleFavorite, uiState, 2)

    /**
     * In every kind, p2 must be the composer and p3 must be the number holding the changed flags.
     * Kind 2 ignores p1 and p3 and never takes the skip path.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
        2 -> {
            val composer = p2 as Composer
            val favorites = (onRetry as StoriesUiState).favorites
            val story = state as StorySummary
            // Favorite status comes from the ui state's favorites, matched by the story's id, not
            // from the story itself.
            val isFavorite = favorites.contains(story.id)
            composer.startReplaceGroup(907453315)
            val clickHandler = onSelect as (String) -> Unit
            // Both actions capture the story, so a different story rebuilds them even when the
            // handler is unchanged.
            val clickChanged = composer.changed(clickHandler) or composer.changedInstance(story)
            var click = composer.rememberedValue()
            val empty = Composer.Empty
            if (clickChanged || click === empty) {
                click = { clickHandler(story.id) }
                composer.updateRememberedValue(click)
            }
            val onClick = click as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(907455785)
            val favoriteHandler = onDismiss as (String) -> Unit
            val favoriteChanged = composer.changed(favoriteHandler) or composer.changedInstance(story)
            var favoriteToggle = composer.rememberedValue()
            if (favoriteChanged || favoriteToggle === empty) {
                favoriteToggle = { favoriteHandler(story.id) }
                composer.updateRememberedValue(favoriteToggle)
            }
            val onToggleFavorite = favoriteToggle as () -> Unit
            composer.endReplaceGroup()
            composer.call { StoryCards.StoryCard(story, config as StoryProgress?, isFavorite, onClick, onToggleFavorite) }
            Unit
        }
        else -> {
            val transitionScope = p1 as SharedTransitionScope
            val composer = p2 as Composer
            var changed = (p3 as Number).toInt()
            // Fill the bits under mask 6 with 4 or 2,
            // then skip when the bits under 0x13 equal 18 and the composer is skipping.
            if (changed and 6 == 0) {
                changed = changed or if (composer.changed(transitionScope)) 4 else 2
            }
            if (changed and 0x13 == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The four transitions depend on no input. Each is created only when its slot
                // still holds empty, and is reused afterwards.
                composer.startReplaceGroup(1758507661)
                var enter = composer.rememberedValue()
                val empty = Composer.Empty
                if (enter === empty) {
                    enter = NavGraphLambda(0)
                    composer.updateRememberedValue(enter)
                }
                val enterTransition = enter as Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1758512399)
                var exit = composer.rememberedValue()
                if (exit === empty) {
                    exit = NavGraphLambda(1)
                    composer.updateRememberedValue(exit)
                }
                val exitTransition = exit as Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1758517326)
                var popEnter = composer.rememberedValue()
                if (popEnter === empty) {
                    popEnter = NavGraphLambda(9)
                    composer.updateRememberedValue(popEnter)
                }
                val popEnterTransition = popEnter as Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1758522190)
                var popExit = composer.rememberedValue()
                if (popExit === empty) {
                    popExit = NavGraphLambda(17)
                    composer.updateRememberedValue(popExit)
                }
                val popExitTransition = popExit as Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1758549576)
                val navController = state as NavHostController
                val controllerChanged = composer.changedInstance(navController)
                val routeArgument = onDismiss as String
                val argumentChanged = controllerChanged or composer.changed(routeArgument)
                val mainState = onRetry as ScanRequest
                // (changed and 0xe) == 4 holds when the check above set 4 for transitionScope. A
                // change in that bit, the controller, the route argument or the main state forces
                // a new graph builder.
                val builderChanged = ((changed and 0xe) == 4) or (argumentChanged or composer.changedInstance(mainState))
                var builder = composer.rememberedValue()
                if (builderChanged || builder === empty) {
                    val graphBuilder = ScreenBuilders(navController, routeArgument, mainState, transitionScope, 4)
                    composer.updateRememberedValue(graphBuilder)
                    builder = graphBuilder
                }
                val navGraph = builder as Function1<NavGraphBuilder, Unit>
                composer.endReplaceGroup()
                // Fields are cast again here. state must be a NavHostController, config a Route and
                // onSelect must be a Modifier, or the cast throws.
                composer.call {
                    NavHost(
                        state as NavHostController, config as Route, onSelect as Modifier,
                        enterTransition = enterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                        exitTransition = exitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                        popEnterTransition = popEnterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                        popExitTransition = popExitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                        builder = navGraph as NavGraphBuilder.() -> Unit,
                    )
                }
            }
            Unit
        }
    }
    }
}
