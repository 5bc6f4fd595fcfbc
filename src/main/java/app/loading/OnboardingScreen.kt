/*
 * Builds the onboarding screen by driving the Compose Composer by hand instead of through
 * composable calls. A full-screen box holds a column with a top row, a weighted pager, and a
 * bottom column with the page dots and the next button. OnboardingContent opens each layout node
 * itself, sets its measure policy, locals, key and modifier, and must close nodes and groups in
 * the reverse order it opened them. The page-count lambda, the pager state and a coroutine scope
 * sit in remembered slots. The current page drives the dots, the accessibility label and whether
 * the bottom button finishes. The file-level suppression and opt-in let it call Compose internals
 * such as materialize and the measure-policy helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.loading

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.call
import app.compose.composable
import app.theme.ColorTokens
import app.ui.FadeUp
import com.talnetro.app.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holds the page list, which both the pager and OnboardingPageContent index, and the screen
 * itself.
 */
object OnboardingScreen {
    /**
     * Entry order is display order. The page count, the number of dots and the last-page test all
     * come from this list, which has three entries.
     */
    @JvmField
    val pages: List<OnboardingPage> = listOf(
        OnboardingPage(2131165307, R.string.onboarding_scan_title, R.string.onboarding_scan_body, R.string.onboarding_scan_caption),
        OnboardingPage(2131165306, R.string.onboarding_learn_title, R.string.onboarding_learn_body, R.string.onboarding_learn_caption),
        OnboardingPage(2131165310, R.string.onboarding_stories_title, R.string.onboarding_stories_body, R.string.onboarding_stories_caption)
    )

    /**
     * Takes the composer and the change flags directly. Callers pass flags that describe onFinish,
     * and the function recomposes itself through the restart scope set at its end.
     */
    @JvmStatic
    fun OnboardingContent(onFinish: () -> Unit, composer: Composer, changed: Int) {
        // This restart group is closed at the end on both the skip path and the full path, which
        // keeps the slot table balanced.
        composer.startRestartGroup(-182203269)
        // If the caller's flags already record whether onFinish changed, they are kept. Otherwise
        // changedInstance decides, adding 4 when onFinish differs from the stored instance and 2
        // when it is the same.
        val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(onFinish)) 4 else 2) or changed else changed
        // When onFinish is unchanged and the composer allows skipping, the whole screen keeps its
        // previous output.
        if ((dirty and 3) == 2 && composer.skipping) {
            // Skipping leaves every node and remembered value below as it was.
            composer.skipToGroupEnd()
        } else {
            // This replace group holds only the page-count lambda and closes before the pager
            // state is remembered.
            composer.startReplaceGroup(-16944270)
            var pageCountValue = composer.rememberedValue()
            val empty = Composer.Empty
            // The lambda is created on first composition only and reused later, so the pager
            // always gets the same lambda, which reads pages.size and gives 3.
            if (pageCountValue === empty) {
                pageCountValue = { pages.size }
                composer.updateRememberedValue(pageCountValue)
            }
            @Suppress("UNCHECKED_CAST")
            val pageCount = pageCountValue as () -> Int
            composer.endReplaceGroup()
            // The pager starts on page 0.
            val pagerState = composer.call { rememberPagerState(0, 0f, pageCount) }
            // The coroutine scope is remembered once, so launches from the next button outlive a
            // single recomposition.
            var scopeValue = composer.rememberedValue()
            if (scopeValue === empty) {
                scopeValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            // Reading currentPage here makes a page change rerun this function, which updates
            // isLastPage, the dots and the label.
            val currentPage = pagerState.currentPage
            // With three pages lastIndex is 2, so the bottom button finishes only on the third
            // page.
            val isLastPage = currentPage == pages.lastIndex
            val baseModifier = Modifier
            val fillMax = Modifier.fillMaxSize()
            val backgroundColor = ColorTokens.backgroundCream
            val rectangle = RectangleShape

            // root box
            val rootModifier = fillMax.background(backgroundColor, rectangle)
            // The root box aligns its children top-start, and the false argument means it does not
            // pass minimum constraints on to them.
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            // Each node stores the composer's current composite key hash, converted to an Int.
            val rootKey = composer.compositeKeyHashCode.hashCode()
            val rootLocals = composer.currentCompositionLocalMap
            // materialize resolves composed modifiers against the current composition before the
            // modifier is set on the node.
            val rootMaterialized = composer.materialize(rootModifier)
            val factory = ComposeUiNode.Constructor
            // Every node below follows the same steps. It starts a reusable node, creates one with
            // the factory when first inserted or reuses the existing one, then sets policy,
            // locals, key and modifier through Updater, which writes a value only when it differs.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(rootLocals, setLocals)
            val setKey = ComposeUiNode.SetCompositeKeyHash
            Updater<ComposeUiNode>(composer).set(rootKey, setKey)
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(rootMaterialized, setModifier)

            // main column
            val verticalArrangement = Arrangement.Top
            // Children stack from the top with start alignment. The main column fills the root box
            // because it reuses fillMax.
            val columnPolicy = composer.call { columnMeasurePolicy(verticalArrangement, Alignment.Start) }
            val columnKey = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(fillMax)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(columnKey, setKey)
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

            // top row
            val topRowWidth = baseModifier.fillMaxWidth(1.0f)
            // dotSize, 8, is reused as the top row's side padding, as the dot height and
            // unselected width, and as the gap between dots.
            val dotSize = 8f
            val topRowModifier = topRowWidth.padding(horizontal = dotSize.dp)
            val horizontalArrangement = Arrangement.End
            val verticalAlignment = Alignment.Top
            // Arrangement.End places the row's only child, the text button, at the right edge.
            val topRowPolicy = composer.call { rowMeasurePolicy(horizontalArrangement, verticalAlignment) }
            val topRowKey = composer.compositeKeyHashCode.hashCode()
            val topRowLocals = composer.currentCompositionLocalMap
            val topRowMaterialized = composer.materialize(topRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(topRowPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(topRowLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(topRowKey, setKey)
            Updater<ComposeUiNode>(composer).set(topRowMaterialized, setModifier)
            composer.call {
                // This button calls onFinish directly, so it ends onboarding from any page without
                // turning pages.
                TextButton(
                    onFinish, content = OnboardingSlots.buttonContent
                )
            }
            // Closes the top row node. The nodes opened for the root box, main column, bottom
            // column and indicator row stay open.
            composer.endNode()

            // Weight 1 with fill true gives the pager all the column height left once the top row
            // and bottom column are measured. Weight needs a ColumnScope receiver, which
            // ColumnScopeInstance supplies.
            val pagerModifier = with(ColumnScopeInstance) { Modifier.weight(1.0f, true) }
            composer.call {
                // The pager shares pagerState with the dots and the next button, so a swipe and a
                // button press move the same page.
                HorizontalPager(
                    pagerState, pagerModifier.fillMaxWidth(1.0f), pageContent = OnboardingSlots.pageContent
                )
            }

            // bottom column
            val bottomModifier = baseModifier.fillMaxWidth(1.0f).padding(horizontal = 32.dp).padding(bottom = 40.dp)
            // The bottom column centres the dot row and the next button horizontally, inside 32.dp
            // side padding and 40.dp above the bottom edge.
            val bottomPolicy = composer.call { columnMeasurePolicy(verticalArrangement, Alignment.CenterHorizontally) }
            val bottomKey = composer.compositeKeyHashCode.hashCode()
            val bottomLocals = composer.currentCompositionLocalMap
            val bottomMaterialized = composer.materialize(bottomModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(bottomPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(bottomLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(bottomKey, setKey)
            Updater<ComposeUiNode>(composer).set(bottomMaterialized, setModifier)

            // page indicator row
            val formatArgs = Array<Any>(2) { 0 }
            // Pages are zero-based, so the label shows page + 1. For example, page 0 of 3 dots
            // reads as 1 of 3.
            formatArgs[0] = pagerState.currentPage + 1
            formatArgs[1] = pages.size
            // stringResource formats onboarding_page_indicator with both arguments. The result is
            // compared below to decide whether the semantics lambda is rebuilt.
            val pageLabel = composer.call { stringResource(R.string.onboarding_page_indicator, *formatArgs) }
            val indicatorPadding = baseModifier.padding(bottom = 28.dp)
            // This group holds only the semantics lambda and closes before the dot row node opens.
            composer.startReplaceGroup(1896749567)
            val labelChanged = composer.changed(pageLabel)
            var semanticsValue = composer.rememberedValue()
            // The semantics lambda depends only on the label text, so it is rebuilt only when the
            // text changes.
            if (labelChanged || semanticsValue === empty) {
                semanticsValue = { receiver: SemanticsPropertyReceiver -> receiver.contentDescription = pageLabel }
                composer.updateRememberedValue(semanticsValue)
            }
            @Suppress("UNCHECKED_CAST")
            val semantics = semanticsValue as SemanticsPropertyReceiver.() -> Unit
            composer.endReplaceGroup()
            // mergeDescendants is false, so the row carries the page label as its own description
            // and does not merge the dots into it.
            val indicatorModifier = indicatorPadding.semantics(false, semantics)
            // The dots sit 8.dp apart and share the top alignment used by the top row.
            val indicatorPolicy = composer.call { rowMeasurePolicy(Arrangement.spacedBy(dotSize.dp), verticalAlignment) }
            val indicatorKey = composer.compositeKeyHashCode.hashCode()
            val indicatorLocals = composer.currentCompositionLocalMap
            val indicatorMaterialized = composer.materialize(indicatorModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(indicatorPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(indicatorLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(indicatorKey, setKey)
            Updater<ComposeUiNode>(composer).set(indicatorMaterialized, setModifier)
            // The loop always runs pages.size times inside this group, so each dot's two
            // animations keep their slots from one pass to the next.
            composer.startReplaceGroup(457230956)
            // One dot per entry in pages, indexes 0 through size - 1.
            val iterator = IntRange(0, pages.size - 1).iterator()
            while (iterator.hasNext()) {
                // Only the dot whose index equals currentPage is selected. On page 1 the second
                // dot is 24 wide and the other two are 8.
                val isSelected = iterator.nextInt() == pagerState.currentPage
                // The selected dot widens from 8 to 24. Other dots use the same color passed
                // through copy(alpha = 0.28f).
                val dotWidth = composer.call { animateDpAsState((if (isSelected) 24f else dotSize).dp, label = "dotWidth") }
                val dotColor = composer.call {
                    animateColorAsState(
                        if (isSelected) ColorTokens.accent else ColorTokens.accent.copy(alpha = 0.28f),
                        label = "dotColor"
                    )
                }
                composer.call {
                    // The size takes the animated width and a fixed 8.dp height. Clipping to
                    // CircleShape rounds the ends, so the selected 24 by 8 dot draws as a pill.
                    Box(
                        baseModifier.size(dotWidth.value, dotSize.dp).clip(CircleShape).background(
                            dotColor.value,
                            rectangle
                        )
                    )
                }
            }
            // Closes the dot group, then the indicator row node.
            composer.endReplaceGroup()
            composer.endNode()

            // next button
            composer.call {
                // A new OnboardingNextButton is built on each pass with the current isLastPage,
                // scope and pagerState. rememberComposableLambda keeps one lambda under this key
                // and takes the new block, and FadeUp receives true and that button as its
                // content.
                FadeUp(true, composable(rememberComposableLambda(-1338859373, true, OnboardingNextButton(isLastPage, onFinish, scope, pagerState))))
            }
            // These close the bottom column, main column and root box nodes, in reverse order of
            // opening.
            composer.endNode()
            composer.endNode()
            composer.endNode()
        }
        // endRestartGroup returns null when nothing in the group needs to recompose it later.
        val recomposeScope = composer.endRestartGroup()
        if (recomposeScope != null) {
            // On a later invalidation the runtime reruns this function with the same onFinish and
            // with the low bit of changed set. In Compose's flags that bit forces a full rerun
            // rather than a skip.
            recomposeScope.updateScope { nextComposer, _ -> OnboardingContent(onFinish, nextComposer, updateChangedFlags(changed or 1)) }
        }
    }
}
