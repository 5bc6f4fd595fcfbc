/*
 * Renders one of four screen bodies as a Compose content lambda; kind, fixed at construction,
 * picks the branch: 1 the reader top bar with a chapter progress bar, 2 the explore screen, 3 the
 * landmark detail screen, and any other value the stories screen. Both constructors fill the same
 * four untyped fields that each branch casts, so a field of the wrong type fails only when invoke
 * runs. The explore, detail and stories branches read their UI state from a State and build their
 * callbacks inside replace groups whose remembered slots are rebuilt when a captured view model,
 * back stack entry or NavHostController changes identity.
 */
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
import app.glyph.model.Landmark
import app.identify.DetailUiState
import app.identify.ExploreUiState
import app.identify.ExploreViewModel
import app.identify.LandmarkDetailViewModel
import app.lambda.TaskDispatcher
import detail.DetailScreen
import explore.ExploreScreen
import references.MethodReference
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
     * Read only by the when in invoke; 1, 2 and 3 have their own branches and every other value
     * lands in the stories branch.
     */
    val kind: Int
    /**
     * These four fields are Any? because their meaning changes with kind; each branch casts them
     * itself, so nothing checks their types at construction.
     */
    val owner: Any?
    val target: Any?
    val action: Any?
    val state: Any?

    constructor(viewModel: ViewModel, entry: NavBackStackEntry, navController: NavHostController, uiState: State<*>, kind: Int) {
        // Used for kinds 2, 3 and the stories branch, which cast owner to the screen's view model,
        // target to the NavBackStackEntry, action to the NavHostController and state to the State.
        this.kind = kind
        // Stores the view model as owner, so the explore, detail and stories branches can each
        // cast it to their own view model type.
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
        // This constructor takes state first and action as a Function, while the first one takes
        // the view model first and the State last; mixing up the two orders puts values in the
        // wrong fields.
        this.kind = kind
        this.state = state
        this.owner = owner
        this.target = target
        this.action = action
    }

    /**
     * p1 must be the Composer and p2 a Number holding the change flags; each branch tests the low
     * two bits of p2 before doing any work and returns Unit either way.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            1 -> {
                val composer = p1 as Composer
                // This skips only when the low two bits are 2 and skipping is also true. For
                // example, p2 = 6 gives 6 and 3 = 2, so the skip depends on skipping; p2 = 0
                // always runs the body.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    // On a skipped pass nothing below runs, so none of the remembered slots in
                    // this branch are read or updated.
                    composer.skipToGroupEnd()
                } else composer.call {
                    Column {
                        // Cast once here so the narration icon and the cached progress lambda read
                        // the same ReaderUiState object.
                        val story = state as ReaderUiState
                        // The title comes from owner as a String cut to one line with an ellipsis;
                        // the back and narration buttons take target and action directly as () ->
                        // Unit.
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
                                    // Only the icon and its description switch on isNarrating; the
                                    // click goes to the same action callback in both states.
                                    if (story.isNarrating) Icon(Icons.Filled.Stop, stringResource(R.string.reader_stop_narration))
                                    else Icon(Icons.AutoMirrored.Filled.VolumeUp, stringResource(R.string.reader_narrate))
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(ColorTokens.surface),
                        )
                        // Every startReplaceGroup here is closed by endReplaceGroup before the
                        // next one opens. Keep each cached callback inside its own pair.
                        composer.startReplaceGroup(-1285125650)
                        // changed compares story by equality with the value recorded at this
                        // position on the last pass, so an equal ReaderUiState keeps the old
                        // progress lambda.
                        val changedStory = composer.changed(story)
                        var storyAction = composer.rememberedValue()
                        // Composer.Empty means nothing is stored in this slot yet, so the first
                        // pass always builds the lambda.
                        if (changedStory || storyAction === Composer.Empty) {
                            // The share of the chapters reached, the current one included.
                            storyAction = { (story.currentChapter + 1f) / maxOf(story.chapterCount, 1) }
                            composer.updateRememberedValue(storyAction)
                        }
                        // For example, currentChapter 2 of chapterCount 5 gives 3f / 5 = 0.6;
                        // chapterCount 0 is treated as 1, so chapter 0 gives 1.0 instead of
                        // Infinity.
                        val onStoryAction = storyAction as () -> Float
                        composer.endReplaceGroup()
                        // Arguments are positional: the cached progress lambda, a full-width 3 dp
                        // modifier, then the bar color accent and the track color textPrimary.
                        LinearProgressIndicator(
                            onStoryAction,
                            Modifier.fillMaxWidth(1.0f).height(3.dp),
                            ColorTokens.accent,
                            ColorTokens.textPrimary,
                        )
                    }
                }
                Unit
            }
            // Explore branch: needs the first constructor, with an ExploreViewModel as owner and a
            // State whose value is an ExploreUiState.
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reading value during composition makes this lambda recompose when the State
                    // changes; a value of another type throws here before any group is opened.
                    val exploreState = (state as State<*>).value as ExploreUiState
                    // Each callback below follows one pattern: a replace group with its own fixed
                    // key, a check on every object the callback captures, and a slot rebuilt only
                    // when a check reports a change or the slot is still Composer.Empty.
                    composer.startReplaceGroup(1466503625)
                    val viewModel = owner as ExploreViewModel
                    // changedInstance compares by identity, so only a different ExploreViewModel
                    // object rebuilds the reference.
                    val changedCategory = composer.changedInstance(viewModel)
                    var selectCategory = composer.rememberedValue()
                    if (changedCategory || selectCategory === Composer.Empty) {
                        // In every reference here the first number equals the parameter count of
                        // the named method: 1 for the String setters and toggleFavorite, 0 for
                        // loadMore and refresh.
                        selectCategory = MethodReference(
                            1, viewModel, ExploreViewModel::class.java, "selectCategory",
                            "selectCategory(Ljava/lang/String;)V", 0, 15
                        )
                        composer.updateRememberedValue(selectCategory)
                    }
                    val onCategory = selectCategory as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466505541)
                    val changedCity = composer.changedInstance(viewModel)
                    var selectCity = composer.rememberedValue()
                    if (changedCity || selectCity === Composer.Empty) {
                        selectCity = MethodReference(
                            1, viewModel, ExploreViewModel::class.java, "selectCity",
                            "selectCity(Ljava/lang/String;)V", 0, 16
                        )
                        composer.updateRememberedValue(selectCity)
                    }
                    val onCity = selectCity as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466507367)
                    val changedSearch = composer.changedInstance(viewModel)
                    var updateSearch = composer.rememberedValue()
                    if (changedSearch || updateSearch === Composer.Empty) {
                        val reference = MethodReference(
                            1, viewModel, ExploreViewModel::class.java, "updateSearch",
                            "updateSearch(Ljava/lang/String;)V", 0, 17
                        )
                        composer.updateRememberedValue(reference)
                        updateSearch = reference
                    }
                    val onSearch = updateSearch as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466509292)
                    // entry and navController come from target and action, which the first
                    // constructor fills from its entry and navController parameters.
                    val entry = target as NavBackStackEntry
                    val changedEntry = composer.changedInstance(entry)
                    val navController = action as NavHostController
                    // Kotlin's Boolean or does not short-circuit, so changedInstance(navController) runs even
                    // when entry changed. The same checks therefore run on every pass.
                    val changedNavigation = changedEntry or composer.changedInstance(navController)
                    var navigate = composer.rememberedValue()
                    if (changedNavigation || navigate === Composer.Empty) {
                        // RouteNavigationLambda captures entry and navController, so the slot is
                        // keyed on both; its last argument is 4 here, 5 to 7 in the detail branch
                        // and 10 in the stories branch.
                        navigate = RouteNavigationLambda(entry, navController, 4)
                        composer.updateRememberedValue(navigate)
                    }
                    val onNavigate = navigate as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466514345)
                    val changedFavorite = composer.changedInstance(viewModel)
                    var toggleFavorite = composer.rememberedValue()
                    if (changedFavorite || toggleFavorite === Composer.Empty) {
                        // This toggleFavorite takes a Landmark, so it is used as (Landmark) ->
                        // Unit, not like the String callbacks around it.
                        val reference = MethodReference(
                            1, viewModel, ExploreViewModel::class.java, "toggleFavorite",
                            "toggleFavorite(Lapp/glyph/model/Landmark;)V", 0, 18
                        )
                        composer.updateRememberedValue(reference)
                        toggleFavorite = reference
                    }
                    val onFavorite = toggleFavorite as (Landmark) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466516131)
                    val changedLoadMore = composer.changedInstance(viewModel)
                    var loadMore = composer.rememberedValue()
                    if (changedLoadMore || loadMore === Composer.Empty) {
                        // loadMore and refresh take no arguments, so they are wrapped in
                        // TaskDispatcher with a leading 0 and cast to () -> Unit.
                        val reference = TaskDispatcher(
                            0, viewModel, ExploreViewModel::class.java, "loadMore", "loadMore()V", 0, 14
                        )
                        composer.updateRememberedValue(reference)
                        loadMore = reference
                    }
                    // The slot is cast back to () -> Unit on every pass, whether it was rebuilt
                    // now or kept from an earlier one.
                    val onLoadMore = loadMore as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466517698)
                    val changedRefresh = composer.changedInstance(viewModel)
                    var refresh = composer.rememberedValue()
                    if (changedRefresh || refresh === Composer.Empty) {
                        val reference = TaskDispatcher(
                            0, viewModel, ExploreViewModel::class.java, "refresh", "refresh()V", 0, 15
                        )
                        composer.updateRememberedValue(reference)
                        refresh = reference
                    }
                    val onRefresh = refresh as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466519317)
                    // Both nav actions depend only on navController. They differ by the int passed
                    // to NavigationAction (13 vs 14), which selects their behavior.
                    val changedFirstAction = composer.changedInstance(navController)
                    var firstAction = composer.rememberedValue()
                    if (changedFirstAction || firstAction === Composer.Empty) {
                        firstAction = NavigationAction(navController, 13)
                        composer.updateRememberedValue(firstAction)
                    }
                    // firstAction and secondAction are NavigationAction objects built from the
                    // same navController; a new NavHostController instance rebuilds both on the
                    // same pass.
                    val onFirstAction = firstAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466522352)
                    val changedSecondAction = composer.changedInstance(navController)
                    var secondAction = composer.rememberedValue()
                    if (changedSecondAction || secondAction === Composer.Empty) {
                        secondAction = NavigationAction(navController, 14)
                        composer.updateRememberedValue(secondAction)
                    }
                    val onSecondAction = secondAction as () -> Unit
                    composer.endReplaceGroup()
                    // Callbacks are positional; their order must match ExploreScreen's parameter
                    // list.
                    composer.call {
                        // ExploreScreen gets the state read above and nine callbacks; onCategory,
                        // onCity, onSearch and onNavigate share (String) -> Unit and the last four
                        // share () -> Unit, so swapping two of the same type would still compile.
                        ExploreScreen(
                            exploreState,
                            onCategory,
                            onCity,
                            onSearch,
                            onNavigate,
                            onFavorite,
                            onLoadMore,
                            onRefresh,
                            onFirstAction,
                            onSecondAction,
                        )
                    }
                }
                Unit
            }
            // Detail branch: the same field layout as explore, with a LandmarkDetailViewModel as
            // owner and a State whose value is a DetailUiState.
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // As in explore, the State is read before any group opens, so a wrong value
                    // type throws before anything is remembered.
                    val detailState = (state as State<*>).value as DetailUiState
                    // Group keys such as this one must stay the same across passes; changing a key
                    // makes its group new, so its callback is built again.
                    composer.startReplaceGroup(1466545412)
                    val viewModel = owner as LandmarkDetailViewModel
                    val changedTab = composer.changedInstance(viewModel)
                    var selectTab = composer.rememberedValue()
                    if (changedTab || selectTab === Composer.Empty) {
                        // selectTab takes an Int, so this is the only callback in the branch cast
                        // to (Int) -> Unit.
                        selectTab = MethodReference(
                            1, viewModel, LandmarkDetailViewModel::class.java, "selectTab", "selectTab(I)V", 0, 19
                        )
                        composer.updateRememberedValue(selectTab)
                    }
                    val onTab = selectTab as (Int) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466547241)
                    val changedFavorite = composer.changedInstance(viewModel)
                    var toggleFavorite = composer.rememberedValue()
                    if (changedFavorite || toggleFavorite === Composer.Empty) {
                        // The detail toggleFavorite takes no argument, unlike the Landmark one in
                        // the explore branch, so here it goes through TaskDispatcher as () ->
                        // Unit.
                        toggleFavorite = TaskDispatcher(
                            0, viewModel, LandmarkDetailViewModel::class.java, "toggleFavorite", "toggleFavorite()V", 0, 16
                        )
                        composer.updateRememberedValue(toggleFavorite)
                    }
                    val onFavorite = toggleFavorite as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466549420)
                    val entry = target as NavBackStackEntry
                    val changedEntry = composer.changedInstance(entry)
                    val navController = action as NavHostController
                    val changedFirst = changedEntry or composer.changedInstance(navController)
                    var firstNavigation = composer.rememberedValue()
                    if (changedFirst || firstNavigation === Composer.Empty) {
                        firstNavigation = RouteNavigationLambda(entry, navController, 5)
                        composer.updateRememberedValue(firstNavigation)
                    }
                    val onFirstNavigation = firstNavigation as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466554380)
                    // changedInstance(entry) is called again instead of reusing changedEntry, so each cached
                    // callback makes its own pair of checks in the same order every pass.
                    val changedSecond = composer.changedInstance(entry) or composer.changedInstance(navController)
                    var secondNavigation = composer.rememberedValue()
                    if (changedSecond || secondNavigation === Composer.Empty) {
                        secondNavigation = RouteNavigationLambda(entry, navController, 6)
                        composer.updateRememberedValue(secondNavigation)
                    }
                    val onSecondNavigation = secondNavigation as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466559370)
                    val changedThird = composer.changedInstance(entry) or composer.changedInstance(navController)
                    var thirdNavigation = composer.rememberedValue()
                    // The three entry navigations differ only by the int passed to RouteNavigationLambda
                    // (5, 6, 7). Swapping the numbers swaps their targets.
                    if (changedThird || thirdNavigation === Composer.Empty) {
                        thirdNavigation = RouteNavigationLambda(entry, navController, 7)
                        composer.updateRememberedValue(thirdNavigation)
                    }
                    val onThirdNavigation = thirdNavigation as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466564048)
                    val changedAction = composer.changedInstance(navController)
                    var navAction = composer.rememberedValue()
                    if (changedAction || navAction === Composer.Empty) {
                        // 15 is the NavigationAction number used by detail; explore uses 13 and 14
                        // and stories 19, and this slot depends on navController alone.
                        navAction = NavigationAction(navController, 15)
                        composer.updateRememberedValue(navAction)
                    }
                    val onNavAction = navAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.call {
                        // DetailScreen takes the state and six callbacks in this order; the three
                        // navigation callbacks share (String) -> Unit, so swapping two of them
                        // would compile and swap where they lead.
                        DetailScreen(
                            detailState,
                            onTab,
                            onFavorite,
                            onFirstNavigation,
                            onSecondNavigation,
                            onThirdNavigation,
                            onNavAction,
                        )
                    }
                }
                Unit
            }
            else -> {
                // Stories branch, reached for every kind other than 1, 2 and 3; it needs a
                // StoriesViewModel as owner, a NavBackStackEntry as target, a NavHostController as
                // action and a State holding StoriesUiState.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reading value here, before the first group opens, subscribes this lambda to
                    // the State and throws at once if it does not hold a StoriesUiState.
                    val storiesState = (state as State<*>).value as StoriesUiState
                    composer.startReplaceGroup(1466727147)
                    val viewModel = owner as StoriesViewModel
                    val changedDifficulty = composer.changedInstance(viewModel)
                    var selectDifficulty = composer.rememberedValue()
                    if (changedDifficulty || selectDifficulty === Composer.Empty) {
                        // ActionBridge is built with 8 here and 9 for onFavorite below, both
                        // around the same view model and both used as (String) -> Unit.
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
                    if (changedNavigation || navigate === Composer.Empty) {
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
                    if (changedFavorite || toggleFavorite === Composer.Empty) {
                        toggleFavorite = ActionBridge(9, viewModel)
                        composer.updateRememberedValue(toggleFavorite)
                    }
                    // Used as (String) -> Unit, unlike the Landmark and no-argument favorite
                    // callbacks of the other branches.
                    val onFavorite = toggleFavorite as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466736162)
                    val changedRefresh = composer.changedInstance(viewModel)
                    var refresh = composer.rememberedValue()
                    if (changedRefresh || refresh === Composer.Empty) {
                        // RunnableBridge with 5 is used as the no-argument refresh callback; like
                        // the other view-model callbacks, it is rebuilt only for a different view
                        // model object.
                        refresh = RunnableBridge(5, viewModel)
                        composer.updateRememberedValue(refresh)
                    }
                    val onRefresh = refresh as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1466737616)
                    val changedAction = composer.changedInstance(navController)
                    var navAction = composer.rememberedValue()
                    if (changedAction || navAction === Composer.Empty) {
                        // 19 is the NavigationAction number for this branch, apart from 13 to 15
                        // used by explore and detail.
                        navAction = NavigationAction(navController, 19)
                        composer.updateRememberedValue(navAction)
                    }
                    val onNavAction = navAction as () -> Unit
                    composer.endReplaceGroup()
                    composer.call {
                        // StoriesScreen gets the state and five callbacks; onDifficulty,
                        // onNavigate and onFavorite all have type (String) -> Unit, so their order
                        // must follow StoriesScreen's parameters.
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
                Unit
            }
        }
    }
}
