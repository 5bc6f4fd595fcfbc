/*
 * Renders one of three home-list item bodies as a composable lambda that takes a receiver, a
 * Composer and change flags, with `kind` picking the body. Kind 0 wraps shared content in FadeUp
 * and shows it once a counter in `state` reaches a threshold. Kind 1 emits a tinted, bordered,
 * clickable box holding a label. Any other kind emits an InfoCard as a box holding a row, which
 * holds a column. Each layout node is built through the Composer the same way: startReusableNode,
 * create or reuse the node, four Updater writes, the children, then endNode. The file-level
 * suppressions and opt-in allow the internal Compose members used here, such as materialize and
 * maybeCachedBoxMeasurePolicy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.refresh

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalShapes
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.call
import app.glyph.model.InfoCard
import app.reader.localized
import app.theme.ColorTokens
import app.ui.FadeUp
import app.ui.StateLambda
import com.talnetro.app.R

/**
 * `state` serves all three kinds: kind 0 reads it as a Number, kind 1 hands it to the click
 * handler, and other kinds read it as InfoCard? and also hand it to their click handler.
 */
class HomeListItemContent(
    @JvmField val state: MutableState<*>,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every branch returns Unit. Kinds 0 and 1 cast the receiver to LazyItemScope and any other kind
     * casts it to AnimatedVisibilityScope, so a receiver that doesn't match its kind throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // `kind` is a constructor value, so a given instance renders the same branch on every
        // call.
        when (kind) {
            0 -> {
                val scope = receiver as LazyItemScope
                val composer = composerArg as Composer
                // The mask keeps bits 0x10 and 0x01. A value of 0x10 gives 16 and may skip, while
                // 0x11 gives 17 and always recomposes. A changedArg that is not a Number throws
                // ClassCastException.
                val flags = (changedArg as Number).toInt()
                // Nothing changed and the composer can skip: reuse the previous output.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is true only when the counter is 7 or more, so 6 gives false.
                    val visible = (state.value as Number).toInt() >= 7
                    // Reading state.value during composition ties this item to later changes of
                    // that value. A non-Number value throws on the cast above.
                    composer.call {
                        FadeUp(
                            visible,
                            RefreshComposables.content,
                        )
                    }
                }
                return Unit
            }
            1 -> {
                val scope = receiver as LazyItemScope
                val composer = composerArg as Composer
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Modifier order matters. Clip comes before background, so the 8% fill is
                    // drawn inside the rounded medium shape and a RectangleShape background is
                    // enough. The border then traces the same medium shape at 30% alpha.
                    val fullWidth = Modifier.fillMaxWidth(1.0f)
                    val shapes = composer.consume(LocalShapes)
                    val clipped = fullWidth.clip(shapes.medium)
                    val highlight = ColorTokens.highlight
                    val bordered = clipped.background(highlight.copy(alpha = 0.08f), RectangleShape)
                        .border(1.dp, highlight.copy(alpha = 0.3f), composer.consume(LocalShapes).medium)
                    // Click handler is created once and remembered.
                    composer.startReplaceGroup(1089907416)
                    var clickValue = composer.rememberedValue()
                    // The handler is built only when rememberedValue() returns Composer.Empty. On later
                    // passes the stored object is reused unchanged.
                    if (clickValue == Composer.Empty) {
                        // The remembered handler captures the `state` from the first pass. Its
                        // group has no keys, so a later instance with a different state object
                        // still reuses this handler.
                        clickValue = StateLambda(state as MutableState<Any?>, 23)
                        composer.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    // This matches the startReplaceGroup call above and runs whether the handler was
                    // built or reused.
                    composer.endReplaceGroup()
                    // Because clickable comes before padding, the 16.dp inset lies inside the
                    // clickable area, so the whole bordered box responds to taps.
                    val padded = bordered.clickable(onClick = onClick).padding(16.dp)
                    // The box centers its single text child. The false argument keeps the box's
                    // minimum constraints from being passed to that child.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    // compositeKeyHashCode is a Long and is folded to an Int by XOR-ing its high
                    // and low halves. A key of 5 stays 5.
                    val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val locals = composer.currentCompositionLocalMap
                    val modifier = composer.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // On first composition the slot is being inserted, so a new node is made. On
                    // later passes the node already in the slot is reused, and the four writes
                    // below update it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                    // The label uses the same highlight token as the box's background and border.
                    composer.call { Text(stringResource(R.string.home_stories_card), color = highlight, style = MaterialTheme.typography.labelLarge) }
                    // This balances the single startReusableNode call of this layout, with the text call
                    // between them.
                    composer.endNode()
                }
                return Unit
            }
            else -> {
                val scope = receiver as AnimatedVisibilityScope
                // This branch has no flag test, so its body runs on every call. changedArg is
                // still cast, and a non-Number throws.
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                // A null value emits nothing and still returns Unit. A value of any other type
                // throws ClassCastException.
                val card = state.value as InfoCard?
                if (card != null) {
                    val base = Modifier
                    val fullWidth = base.fillMaxWidth(1.0f)
                    // Top padding is applied before clip and background, so the 8.dp gap sits
                    // outside the card surface and separates it from the item above.
                    val paddedTop = fullWidth.padding(top = 8.dp)
                    val shapes = composer.consume(LocalShapes)
                    // This card uses the small shape for both clip and border, while kind 1 uses
                    // medium.
                    val clipped = paddedTop.clip(shapes.small)
                    val surface = ColorTokens.surface
                    val bordered = clipped.background(surface, RectangleShape)
                        .border(1.dp, ColorTokens.accent.copy(alpha = 0.3f), composer.consume(LocalShapes).small)
                    composer.startReplaceGroup(2106435334)
                    var clickValue = composer.rememberedValue()
                    if (clickValue == Composer.Empty) {
                        clickValue = StateLambda(state as MutableState<Any?>, 24)
                        composer.updateRememberedValue(clickValue)
                    }
                    val onClick = clickValue as () -> Unit
                    composer.endReplaceGroup()
                    val clickableModifier = bordered.clickable(onClick = onClick)
                    // The 12.dp inset is inside the clickable area, as in kind 1.
                    val padded = clickableModifier.padding(12.dp)
                    // Three nested layouts follow: box holds row, and row holds the first text
                    // and column. Each one opens with startReusableNode and is balanced by one of the
                    // three endNode calls at the end.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val boxLocals = composer.currentCompositionLocalMap
                    // Only the box gets the full modifier chain. The row and column below
                    // materialize the bare Modifier, so they carry no size or padding of their
                    // own.
                    val boxModifier = composer.materialize(padded)
                    // One node factory, and the setter references captured below, are reused for
                    // all three nested nodes.
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(boxKeyHash, setCompositeKey)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                    // Vertical centering in the row lines the large symbol up with the middle of
                    // the text column beside it.
                    val rowPolicy = composer.call { rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically) }
                    val rowKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(base)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(rowKeyHash, setCompositeKey)
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    // The row's content order is card.symbol, then the 12.dp spacer, then the
                    // column block.
                    composer.call { Text(card.symbol, fontSize = 36.sp) }
                    // The spacer separates the 36.sp symbol from the text column.
                    composer.call { Spacer(base.width(12.dp)) }
                    // The column stacks title, body and detail from the top, each aligned to the
                    // start edge.
                    val columnPolicy = composer.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val columnKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(base)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(columnKeyHash, setCompositeKey)
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    // The title style comes from LocalTypography, while the two lines after it
                    // read MaterialTheme.typography.
                    val style = composer.consume(LocalTypography).labelSmall
                    composer.call { Text(card.title, color = ColorTokens.textPrimary, style = style) }
                    // The body line takes whatever localized returns for the two text fields of
                    // the card.
                    composer.call {
                        Text(localized(card.text, card.arabicText), color = ColorTokens.textSecondary, style = MaterialTheme.typography.bodyMedium)
                    }
                    composer.call { Text(card.detail, color = ColorTokens.muted, style = MaterialTheme.typography.bodySmall) }
                    // These close innermost first: column, then row, then box. Adding or
                    // removing one here leaves the three startReusableNode calls unbalanced.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                }
                // Unit is returned both when a card was drawn and when state held null.
                return Unit
            }
        }
    }
}
