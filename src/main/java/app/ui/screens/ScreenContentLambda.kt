package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.compose.call
import app.di.NavigationAction
import app.navigation.ActionBridge
import app.navigation.RouteNavigationLambda
import app.navigation.RunnableBridge
import app.stories.ui.ReaderUiState
import app.stories.ui.StoriesUiState
import app.stories.ui.StoriesViewModel
import app.theme.ColorTokens
import com.talnetro.app.R
import views.StoriesScreen

/**
 * Composable content lambda for the screen, selected by [kind].
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
class ScreenContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 and 1 use the second constructor's fields, 2 is the explore
     * screen, 3 is the detail screen, and any other value is the stories screen.
     */
    val kind: Int
    /**
     * The fields are untyped because each branch casts them to its own types. A field that does
     * not match its branch's cast throws ClassCastException when invoke runs.
     */
    val owner: Any?
    val target: Any?
    val action: Any?
    val state: Any?

    constructor(viewModel: ViewModel, entry: NavBackStackEntry, navController: NavHostController, uiState: State<*>, kind: Int) {
        // Used for kinds 2, 3 and the stories branch, which cast owner to the screen's view model,
        // target to the NavBackStackEntry, action to the NavHostController and state to the State.
        this.kind = kind
        owner = viewModel
        target = entry
        action = navController
        state = uiState
    }

    /**
     * Used for kinds 0 and 1. Kind 1 (the reader's top bar) casts owner to the title String,
     * target (back) and action (narration) to () -> Unit, and state to ReaderUiState.
     */
    constructor(state: Any?, owner: Any?, target: Any?, action: Function<*>, kind: Int) {
        this.kind = kind
        this.state = state
        this.owner = owner
        this.target = target
        this.action = action
    }

    /**
     * p1 is the composer and p2 holds the change bits. Every branch returns unit, so the result
     * carries no data.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = Modifier
        val empty = Composer.Empty
        val unit = Unit
        val action = this.action
        val target = this.target
        val owner = this.owner
        val state = this.state
        return when (kind) {
            1 -> {
                val composer = p1 as Composer
                // This skips only when the low two bits are 2 and skipping is also true. For
                // example, p2 = 6 gives 6 and 3 = 2, so the skip depends on skipping; p2 = 0
                // always runs the body.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else composer.call {
                    Column {
                        val story = state as ReaderUiState
                        TopAppBar(
                            title = { Text(owner as String, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                            navigationIcon = {
                                IconButton(target as () -> Unit) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.reader_back))
                                }
                            },
                            // The narration button stops the narration under way.
                            actions = {
                                IconButton(action as () -> Unit) {
                                    if (story.isNarrating) Icon(Icons.Filled.Stop, stringResource(R.string.reader_stop_narration))
                                    else Icon(Icons.AutoMirrored.Filled.VolumeUp, stringResource(R.string.reader_narrate))
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(ColorTokens.surface),
                        )
                        // Every startReplaceGroup here is closed by endReplaceGroup before the
                        // next one opens. Keep each cached callback inside its own pair.
                        composer.startReplaceGroup(-1285125650)
                        val changedStory = composer.changed(story)
                        var storyAction = composer.rememberedValue()
                        // The callback is rebuilt only when story changes or the slot still holds
                        // the empty marker. Otherwise the stored instance is reused, so the
                        // callback always captures the current story.
                        if (changedStory || storyAction === empty) {
                            // The share of the chapters reached, the current one included.
                            storyAction = { (story.currentChapter + 1f) / maxOf(story.chapterCount, 1) }
                            composer.updateRememberedValue(storyAction)
                        }
                        val onStoryAction = storyAction as () -> Float
                        composer.endReplaceGroup()
                        LinearProgressIndicator(
                            onStoryAction,
                            modifier.fillMaxWidth(1.0f).height(3.dp),
                            ColorTokens.accent,
                            ColorTokens.textPrimary,
                        )
                    }
                }
                unit
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The stories branch is the fallback for any kind other than 0–3, so an
                    // unexpected kind ends up here and fails on the casts.
                    val storiesState = (state as State<*>).value as StoriesUiState
                    composer.startReplaceGroup(1466727147)
                    val viewModel = owner as StoriesViewModel
                    val changedDifficulty = composer.changedInstance(viewModel)
                    var selectDifficulty = composer.rememberedValue()
                    if (changedDifficulty || selectDifficulty === empty) {
                        selectDifficulty = ActionBridge(8, viewModel)
                        composer.updateRememberedValue(selectDifficulty)
                    }
                    val onDifficulty = selectDifficulty as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466729103)
                    val entry = target as NavBackStackEntry
                    val changedEntry = composer.changedInstance(entry)
                    val navController = action as NavHostController
                    val changedNavigation = changedEntry or composer.changedInstance(navController)
                    var navigate = composer.rememberedValue()
                    if (changedNavigation || navigate === empty) {
                        // Id 10 opens the story reader, distinct from the 4–7 used by the explore
                        // and detail branches.
                        navigate = RouteNavigationLambda(entry, navController, 10)
                        composer.updateRememberedValue(navigate)
                    }
                    val onNavigate = navigate as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466734254)
                    val changedFavorite = composer.changedInstance(viewModel)
                    var toggleFavorite = composer.rememberedValue()
                    if (changedFavorite || toggleFavorite === empty) {
                        toggleFavorite = ActionBridge(9, viewModel)
                        composer.updateRememberedValue(toggleFavorite)
                    }
                    val onFavorite = toggleFavorite as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466736162)
                    val changedRefresh = composer.changedInstance(viewModel)
                    var refresh = composer.rememberedValue()
                    if (changedRefresh || refresh === empty) {
                        refresh = RunnableBridge(5, viewModel)
                        composer.updateRememberedValue(refresh)
                    }
                    val onRefresh = refresh as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466737616)
                    val changedAction = composer.changedInstance(navController)
                    var navAction = composer.rememberedValue()
                    if (changedAction || navAction === empty) {
                        navAction = NavigationAction(navController, 19)
                        composer.updateRememberedValue(navAction)
                    }
                    val onNavAction = navAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.call {
                        StoriesScreen(
                            storiesState,
                            onDifficulty,
                            onNavigate,
                            onFavorite,
                            onRefresh,
                            onNavAction,
                        )
                    }
                }
                unit
            }
        }
    }
}
