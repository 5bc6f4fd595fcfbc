package app.ui.screens

import D.M0_2
import actions.NavAction
import bindings.NoArgMethodReference
import buttons.StoryContent
import app.compose.lambda.G5_2
import app.compose.lambda.O2_2
import app.compose.lambda.X2_2
import app.compose.lambda.j5_2
import callbacks.EntryNavAction
import callbacks.MethodReferenceLambda
import callbacks.NoArgReferenceLambda
import cards.ItemContent
import detail.DetailScreenKt
import dialogs.CallbackContent
import explore.ExploreScreenKt
import app.identify.DetailUiState
import app.identify.IdentifyResultViewModel
import app.identify.ExploreUiState
import app.identify.ExploreViewModel
import model.Item
import references.ComposeHelpers
import references.MethodReference
import app.stories.ui.StoriesUiState
import app.stories.ui.StoriesViewModel
import stories.StoryController
import app.theme.ColorTokens
import views.StoriesScreenKt
import views.StoryAction

// Kinds 2 and 3 of ScreenContentLambda (explore, landmark page), out of the build until their
// screens exist.
/**
 * Composable content lambda for the screen, selected by [kind].
 */
class ScreenContentLambda : c8.e_2 {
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

    constructor(viewModel: androidx.lifecycle.b0_2, entry: r2.i, navController: r2.z_2, uiState: i0.Y, kind: Int) {
        // Used for kinds 2, 3 and the stories branch, which cast owner to the screen's view model,
        // target to r2.i, action to r2.z_2 and state to i0.Y.
        this.kind = kind
        owner = viewModel
        target = entry
        action = navController
        state = uiState
    }

    /**
     * Used for kinds 0 and 1. Kind 0 casts state to i0.Y, owner to j5_2, target to D.A0_2 and
     * action to c8.e_2. Kind 1 casts owner to Item, target and action to c8.a_2, and state to
     * StoryController.
     */
    constructor(state: Any?, owner: Any?, target: Any?, action: O7.e_2, kind: Int) {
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
        val modifier = w0.o_2.b
        val empty = i0.k_2.a
        val unit = O7.A_2.a
        val action = this.action
        val target = this.target
        val owner = this.owner
        val state = this.state
        return when (kind) {
            2 -> {
                val composer = p1 as i0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // value is read on every non-skipped pass, so the screen gets the latest state
                    // even when every cached callback is reused.
                    val exploreState = (state as i0.Y).value as ExploreUiState
                    composer.d0(1466503625)
                    val viewModel = owner as ExploreViewModel
                    // Each view-model reference below is rebuilt only when viewModel changes or
                    // its slot is empty. A new view model therefore never receives calls bound to
                    // the old one.
                    val changedCategory = composer.h(viewModel)
                    var selectCategory = composer.P()
                    if (changedCategory || selectCategory === empty) {
                        selectCategory = MethodReference(
                            1, viewModel, ExploreViewModel::class.java, "selectCategory",
                            "selectCategory(Ljava/lang/String;)V", 0, 15
                        )
                        composer.o0(selectCategory)
                    }
                    val onCategory = selectCategory as c8.c_2
                    composer.q(false)
                    composer.d0(1466505541)
                    val changedCity = composer.h(viewModel)
                    var selectCity = composer.P()
                    if (changedCity || selectCity === empty) {
                        selectCity = MethodReference(
                            1, viewModel, ExploreViewModel::class.java, "selectCity",
                            "selectCity(Ljava/lang/String;)V", 0, 16
                        )
                        composer.o0(selectCity)
                    }
                    val onCity = selectCity as c8.c_2
                    composer.q(false)
                    composer.d0(1466507367)
                    val changedSearch = composer.h(viewModel)
                    var updateSearch = composer.P()
                    if (changedSearch || updateSearch === empty) {
                        val reference = MethodReference(
                            1, viewModel, ExploreViewModel::class.java, "updateSearch",
                            "updateSearch(Ljava/lang/String;)V", 0, 17
                        )
                        composer.o0(reference)
                        updateSearch = reference
                    }
                    val onSearch = updateSearch as c8.c_2
                    composer.q(false)
                    composer.d0(1466509292)
                    val entry = target as r2.i
                    val changedEntry = composer.h(entry)
                    val navController = action as r2.z_2
                    // Kotlin's Boolean or does not short-circuit, so h(navController) runs even
                    // when entry changed. The same checks therefore run on every pass.
                    val changedNavigation = changedEntry or composer.h(navController)
                    var navigate = composer.P()
                    // The callback captures both entry and navController, so a change to either
                    // one must replace it.
                    if (changedNavigation || navigate === empty) {
                        navigate = EntryNavAction(entry, navController, 4)
                        composer.o0(navigate)
                    }
                    val onNavigate = navigate as c8.c_2
                    composer.q(false)
                    composer.d0(1466514345)
                    val changedFavorite = composer.h(viewModel)
                    var toggleFavorite = composer.P()
                    if (changedFavorite || toggleFavorite === empty) {
                        val reference = MethodReference(
                            1, viewModel, ExploreViewModel::class.java, "toggleFavorite",
                            "toggleFavorite(Lcom/talnetro/core/domain/model/Landmark;)V", 0, 18
                        )
                        composer.o0(reference)
                        toggleFavorite = reference
                    }
                    val onFavorite = toggleFavorite as c8.c_2
                    composer.q(false)
                    composer.d0(1466516131)
                    val changedLoadMore = composer.h(viewModel)
                    var loadMore = composer.P()
                    if (changedLoadMore || loadMore === empty) {
                        val reference = NoArgMethodReference(
                            0, viewModel, ExploreViewModel::class.java, "loadMore", "loadMore()V", 0, 14
                        )
                        composer.o0(reference)
                        loadMore = reference
                    }
                    val onLoadMore = loadMore as c8.a_2
                    composer.q(false)
                    composer.d0(1466517698)
                    val changedRefresh = composer.h(viewModel)
                    var refresh = composer.P()
                    if (changedRefresh || refresh === empty) {
                        val reference = NoArgMethodReference(
                            0, viewModel, ExploreViewModel::class.java, "refresh", "refresh()V", 0, 15
                        )
                        composer.o0(reference)
                        refresh = reference
                    }
                    val onRefresh = refresh as c8.a_2
                    composer.q(false)
                    composer.d0(1466519317)
                    // Both nav actions depend only on navController. They differ by the int passed
                    // to NavAction (13 vs 14), which selects their behavior.
                    val changedFirstAction = composer.h(navController)
                    var firstAction = composer.P()
                    if (changedFirstAction || firstAction === empty) {
                        firstAction = NavAction(navController, 13)
                        composer.o0(firstAction)
                    }
                    val onFirstAction = firstAction as c8.a_2
                    composer.q(false)
                    composer.d0(1466522352)
                    val changedSecondAction = composer.h(navController)
                    var secondAction = composer.P()
                    if (changedSecondAction || secondAction === empty) {
                        secondAction = NavAction(navController, 14)
                        composer.o0(secondAction)
                    }
                    val onSecondAction = secondAction as c8.a_2
                    composer.q(false)
                    // Callbacks are positional; their order must match ExploreScreen's parameter
                    // list. The trailing zeros are the change and default bit masks.
                    ExploreScreenKt.ExploreScreen(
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
                        null,
                        composer,
                        0,
                        0
                    )
                }
                unit
            }
            3 -> {
                val composer = p1 as i0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // Detail state is read fresh each pass, just as in the explore branch.
                    val detailState = (state as i0.Y).value as DetailUiState
                    composer.d0(1466545412)
                    val viewModel = owner as IdentifyResultViewModel
                    val changedTab = composer.h(viewModel)
                    var selectTab = composer.P()
                    if (changedTab || selectTab === empty) {
                        selectTab = MethodReference(
                            1, viewModel, IdentifyResultViewModel::class.java, "selectTab", "selectTab(I)V", 0, 19
                        )
                        composer.o0(selectTab)
                    }
                    val onTab = selectTab as c8.c_2
                    composer.q(false)
                    composer.d0(1466547241)
                    val changedFavorite = composer.h(viewModel)
                    var toggleFavorite = composer.P()
                    if (changedFavorite || toggleFavorite === empty) {
                        toggleFavorite = NoArgMethodReference(
                            0, viewModel, IdentifyResultViewModel::class.java, "toggleFavorite", "toggleFavorite()V", 0, 16
                        )
                        composer.o0(toggleFavorite)
                    }
                    val onFavorite = toggleFavorite as c8.a_2
                    composer.q(false)
                    composer.d0(1466549420)
                    val entry = target as r2.i
                    val changedEntry = composer.h(entry)
                    val navController = action as r2.z_2
                    val changedFirst = changedEntry or composer.h(navController)
                    var firstNavigation = composer.P()
                    if (changedFirst || firstNavigation === empty) {
                        firstNavigation = EntryNavAction(entry, navController, 5)
                        composer.o0(firstNavigation)
                    }
                    val onFirstNavigation = firstNavigation as c8.c_2
                    composer.q(false)
                    composer.d0(1466554380)
                    // h(entry) is called again instead of reusing changedEntry, so each cached
                    // callback makes its own pair of checks in the same order every pass.
                    val changedSecond = composer.h(entry) or composer.h(navController)
                    var secondNavigation = composer.P()
                    if (changedSecond || secondNavigation === empty) {
                        secondNavigation = EntryNavAction(entry, navController, 6)
                        composer.o0(secondNavigation)
                    }
                    val onSecondNavigation = secondNavigation as c8.c_2
                    composer.q(false)
                    composer.d0(1466559370)
                    val changedThird = composer.h(entry) or composer.h(navController)
                    var thirdNavigation = composer.P()
                    // The three entry navigations differ only by the int passed to EntryNavAction
                    // (5, 6, 7). Swapping the numbers swaps their targets.
                    if (changedThird || thirdNavigation === empty) {
                        thirdNavigation = EntryNavAction(entry, navController, 7)
                        composer.o0(thirdNavigation)
                    }
                    val onThirdNavigation = thirdNavigation as c8.c_2
                    composer.q(false)
                    composer.d0(1466564048)
                    val changedAction = composer.h(navController)
                    var navAction = composer.P()
                    if (changedAction || navAction === empty) {
                        navAction = NavAction(navController, 15)
                        composer.o0(navAction)
                    }
                    val onNavAction = navAction as c8.a_2
                    composer.q(false)
                    DetailScreenKt.DetailScreen(
                        detailState,
                        onTab,
                        onFavorite,
                        onFirstNavigation,
                        onSecondNavigation,
                        onThirdNavigation,
                        onNavAction,
                        null,
                        composer,
                        0
                    )
                }
                unit
            }
        }
    }
}
