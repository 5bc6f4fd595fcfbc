/*
 * Runs one of several composable lambda bodies, chosen by kind, each of which casts the shared
 * target to the type that body needs and draws through the Composer passed as p2. p1 is the
 * receiver the lambda is given, such as a list of tab positions or a Row, FlowRow, LazyItem or
 * AnimatedVisibility scope, and p3 is an integer bit mask that only some kinds read. Kinds 5, 9
 * and 12 test that mask and can skip their whole group, while the other kinds draw again on every
 * call. Kinds 9 and 12 emit layout nodes by hand, so each startReusableNode must be matched by
 * endNode, with the node's updates and children placed in between.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.call
import app.compose.composable
import app.feedback.FeedbackUiState
import app.glyph.model.ConfidenceSummary
import app.glyph.model.ScanResult
import app.theme.ColorTokens
import app.theme.FontTokens
import app.ui2.details
import cards.CardContent
import com.talnetro.app.R
import hub.HubState
import hub.HieroglyphsHub
import widgets.Widgets

/**
 * The type of target depends on kind and is cast without a check, so a mismatched pair throws
 * ClassCastException when invoke runs. Every kind returns Unit.
 */
class ComposeContent(@JvmField val target: Any?, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    // Each kind is the body of a separate composable lambda.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Six kinds are matched explicitly: 3, 5, 9, 10, 11 and 12.
        when (kind) {
            3 -> {
                // The list is indexed by the pager's current page, so entry i is taken to be the
                // position of tab i.
                val tabPositions = p1 as List<*>
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val tabState = target as PagerState
                // A page index past the end of the list draws no indicator. For example, with 3
                // positions and currentPage 3, nothing is drawn, where indexing would throw
                // IndexOutOfBoundsException.
                if (tabState.currentPage < tabPositions.size) {
                    val indicatorDefaults = TabRowDefaults
                    // The element is cast without a check, so an entry that is not a TabPosition
                    // throws here.
                    val selectedPosition = tabPositions[tabState.currentPage] as TabPosition
                    composer.call {
                        indicatorDefaults.SecondaryIndicator(
                            Modifier.tabIndicatorOffset(selectedPosition),
                            color = ColorTokens.accent,
                        )
                    }
                }
                return Unit
            }

            5 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changedBits = (p3 as Number).toInt()
                // Masking with 0x11 keeps bits 0 and 4, and the group is skipped only when bit 4
                // is set and bit 0 is clear, and only while the composer allows skipping. For
                // example, 0x12 masks to 16 and can skip, while 0x11 masks to 17 and always draws.
                if ((changedBits and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.call {
                        Text(
                            (target as FeedbackUiState).error.orEmpty(),
                            color = ColorTokens.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                return Unit
            }

            9 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val changedBits = (p3 as Number).toInt()
                if ((changedBits and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The direction is read from the swipe state on each recomposition, so the
                    // color follows the gesture as it changes.
                    val swipedValue = (target as SwipeToDismissBoxState).dismissDirection
                    // Only EndToStart turns the background to the danger color; every other value
                    // is transparent. The change is animated under the label "deleteColor".
                    val deleteBackgroundColor = when (swipedValue) {
                        SwipeToDismissBoxValue.EndToStart -> ColorTokens.error
                        else -> Color.Transparent
                    }
                    // The call returns an animated State, and its value is read when the modifier
                    // is built below, so each animation frame recomposes this background.
                    val backgroundColor = composer.call { animateColorAsState(deleteBackgroundColor, label = "deleteColor") }
                    // Order matters: clip comes before background so the fill takes the medium
                    // shape's corners, and the end padding of 20 dp keeps the icon off the right
                    // edge.
                    val backgroundModifier = Modifier.fillMaxSize()
                        .clip(composer.call { MaterialTheme.shapes }.medium)
                        .background(backgroundColor.value, RectangleShape)
                        .padding(end = 20.dp)
                    // A box policy that places its child at CenterEnd, which puts the delete icon
                    // at the trailing side. The false argument means minimum constraints are not
                    // passed on to the child.
                    val backgroundMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.CenterEnd, false)
                    // The key hash, the locals and the materialized modifier are all read before
                    // the node is opened, because they describe the calling position in the
                    // composition.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val compositionLocals = composer.currentCompositionLocalMap
                    val backgroundLayoutModifier = composer.materialize(backgroundModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // Emit the box node and apply its policy, locals, key hash and modifier.
                    composer.startReusableNode()
                    // On first composition a new node is built from the factory. On later passes
                    // the node already at this slot is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Each Updater.set applies its value to the node only when the node is new or
                    // the value has changed since the last composition.
                    Updater<ComposeUiNode>(composer).set(backgroundMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(compositionLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(backgroundLayoutModifier, ComposeUiNode.SetModifier)
                    composer.call {
                        Icon(
                            Widgets.deleteIcon(),
                            stringResource(R.string.delete),
                            tint = ColorTokens.textPrimary,
                        )
                    }
                    // Closes the node opened by startReusableNode, which makes the Icon emitted
                    // above its only child.
                    composer.endNode()
                }
                return Unit
            }

            10 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // The Surface uses the theme's medium shape, the same shape the swipe background
                // clips to.
                val shape = composer.call { MaterialTheme.shapes }.medium
                val surfaceColor = ColorTokens.surface
                // The surface content is a CardContent with 12 dp padding whose target is the
                // ConfidenceSummary.
                composer.call {
                    // fillMaxWidth(1.0f) makes the card span the whole width the
                    // AnimatedVisibility content is given.
                    Surface(
                        Modifier.fillMaxWidth(1.0f),
                        shape,
                        surfaceColor,
                        content = composable(rememberComposableLambda(-2029355540, true, CardContent(target as ConfidenceSummary, 12))),
                    )
                }
                return Unit
            }

            11 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // This body has no skip check and never reads p3, so the panel is rebuilt with the
                // result's details every time the lambda runs.
                composer.call { Widgets.panel((target as ScanResult).details) }
                return Unit
            }

            12 -> {
                p1 as FlowRowScope
                val composer = p2 as Composer
                val changedBits = (p3 as Number).toInt()
                if ((changedBits and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Entries are drawn in the map's own iteration order, one chip each, and an
                    // empty map emits nothing. A key or value that is not a String throws at the
                    // cast below.
                    for (entry in (target as Map<*, *>).entries) {
                        val key = entry.key as String
                        val value = entry.value as String
                        val centerAlignment = Alignment.CenterHorizontally
                        val modifier = Modifier
                        // The shapes are looked up once per entry, and the small shape serves as
                        // both the clip and the border outline.
                        val shapes = composer.call { MaterialTheme.shapes }
                        val clipped = modifier.clip(shapes.small)
                        val accent = ColorTokens.accent
                        // The accent color is used at alpha 0.1 for the fill and at alpha 0.3 for
                        // the 1 dp border. The padding is applied last, so it insets the text
                        // inside the drawn chip.
                        val chipModifier = clipped
                            .background(accent.copy(alpha = 0.1f), RectangleShape)
                            .border(1.dp, accent.copy(alpha = 0.3f), shapes.small)
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                        // The column stacks its children from the top and centers each one
                        // horizontally, so the value and its label line up on a shared center.
                        val columnMeasurePolicy = composer.call { columnMeasurePolicy(Arrangement.Top, centerAlignment) }
                        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                        val compositionLocals = composer.currentCompositionLocalMap
                        val chipLayoutModifier = composer.materialize(chipModifier)
                        val nodeFactory = ComposeUiNode.Constructor
                        // Emit the column node and apply its policy, locals, key hash and modifier.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(compositionLocals, ComposeUiNode.SetResolvedCompositionLocals)
                        Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                        Updater<ComposeUiNode>(composer).set(chipLayoutModifier, ComposeUiNode.SetModifier)
                        // The value is shown large, at 28 sp in the display font, above its key.
                        composer.call { Text(value, fontSize = 28.sp, fontFamily = FontTokens.display) }
                        val labelStyle = composer.call { MaterialTheme.typography }.labelSmall
                        composer.call { Text(key, color = ColorTokens.muted, style = labelStyle) }
                        // Each entry opens and closes its own node, so the chips become siblings
                        // laid out by the enclosing FlowRow.
                        composer.endNode()
                    }
                }
                return Unit
            }

            else -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Every kind not matched above lands here, and its target must be a HubState.
                val state = target as HubState
                // The hub content receives the model, the entry and the navigation controller, all
                // taken from the same HubState.
                composer.call { HieroglyphsHub.content(state.model, state.entry, state.navController) }
                return Unit
            }
        }
    }
}

