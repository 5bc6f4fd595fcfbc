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

class RefreshLoadingContent(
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
        when (kind) {
            0 -> {
                val scope = receiver as LazyItemScope
                val composer = composerArg as Composer
                // Only bits 0 and 4 of flags matter to the skip test. For example, 0x10 and 0x12
                // can skip, while 0x11 and 0x01 never do.
                val flags = (changedArg as Number).toInt()
                // Nothing changed and the composer can skip: reuse the previous output.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is true only when the counter is 7 or more, so 6 gives false.
                    val online = (state.value as Number).toInt() >= 7
                    composer.call {
                        FadeUp(
                            online,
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
                // This is the same skip test as kind 0: bit 4 must be set and bit 0 clear.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val m = Modifier.fillMaxWidth(1.0f)
                    val colors2 = composer.consume(LocalShapes)
                    val m2 = m.clip(colors2.medium)
                    // One highlight value feeds the 0.08f and 0.3f derivations and the text colour
                    // below, so changing it restyles all three together.
                    val highlight = ColorTokens.highlight
                    val m3 = m2.background(highlight.copy(alpha = 0.08f), RectangleShape)
                        .border(1.dp, highlight.copy(alpha = 0.3f), composer.consume(LocalShapes).medium)
                    // Click handler is created once and remembered.
                    composer.startReplaceGroup(1089907416)
                    var ch = composer.rememberedValue()
                    // The handler is built only when rememberedValue() returns Composer.Empty. On later
                    // passes the stored object is reused unchanged.
                    if (ch == Composer.Empty) {
                        ch = StateLambda(state as MutableState<Any?>, 23)
                        composer.updateRememberedValue(ch)
                    }
                    val onClick = ch as () -> Unit
                    // This matches the startReplaceGroup call above and runs whether the handler was
                    // built or reused.
                    composer.endReplaceGroup()
                    val m4 = m3.clickable(onClick = onClick).padding(16.dp)
                    val column = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val nestedCache = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val locals = composer.currentCompositionLocalMap
                    val modifier = composer.materialize(m4)
                    val set = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(set)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(column, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(nestedCache, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                    composer.call { Text(stringResource(R.string.home_stories_card), color = highlight, style = MaterialTheme.typography.labelLarge) }
                    // This balances the single startReusableNode call of this layout, with the text call
                    // between them.
                    composer.endNode()
                }
                return Unit
            }
            else -> {
                // Unlike kinds 0 and 1, this branch has no skip test. changedArg is still cast and
                // throws if it is not a Number.
                val scope = receiver as AnimatedVisibilityScope
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                // A null value emits nothing and still returns Unit. A value of any other type
                // throws ClassCastException.
                val s = state.value as InfoCard?
                if (s != null) {
                    val base = Modifier
                    val m5 = base.fillMaxWidth(1.0f)
                    val m6 = m5.padding(top = 8.dp)
                    val colors3 = composer.consume(LocalShapes)
                    val m7 = m6.clip(colors3.small)
                    val onSurface = ColorTokens.surface
                    val m8 = m7.background(onSurface, RectangleShape)
                        .border(1.dp, ColorTokens.accent.copy(alpha = 0.3f), composer.consume(LocalShapes).small)
                    composer.startReplaceGroup(2106435334)
                    var ch = composer.rememberedValue()
                    if (ch == Composer.Empty) {
                        ch = StateLambda(state as MutableState<Any?>, 24)
                        composer.updateRememberedValue(ch)
                    }
                    val onClick = ch as () -> Unit
                    composer.endReplaceGroup()
                    val m9 = m8.clickable(onClick = onClick)
                    val m10 = m9.padding(12.dp)
                    // Three nested layouts follow: column2 holds row, and row holds the first text
                    // and column3. Each one opens with startReusableNode and is balanced by one of the
                    // three endNode calls at the end.
                    val column2 = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val nestedCache2 = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val locals2 = composer.currentCompositionLocalMap
                    val modifier2 = composer.materialize(m10)
                    val set2 = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(set2)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(column2, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(locals2, setLocals)
                    val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(nestedCache2, setCompositeKey)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(modifier2, setModifier)
                    val row = composer.call { rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically) }
                    val nestedCache3 = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val locals3 = composer.currentCompositionLocalMap
                    val modifier3 = composer.materialize(base)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(set2)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(row, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals3, setLocals)
                    Updater<ComposeUiNode>(composer).set(nestedCache3, setCompositeKey)
                    Updater<ComposeUiNode>(composer).set(modifier3, setModifier)
                    // The row's content order is s.symbol, then the 12.dp spacer, then the
                    // column3 block.
                    composer.call { Text(s.symbol, fontSize = 36.sp) }
                    composer.call { Spacer(base.width(12.dp)) }
                    val column3 = composer.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val nestedCache4 = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val locals4 = composer.currentCompositionLocalMap
                    val modifier4 = composer.materialize(base)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(set2)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(column3, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals4, setLocals)
                    Updater<ComposeUiNode>(composer).set(nestedCache4, setCompositeKey)
                    Updater<ComposeUiNode>(composer).set(modifier4, setModifier)
                    val style = composer.consume(LocalTypography).labelSmall
                    composer.call { Text(s.title, color = ColorTokens.textPrimary, style = style) }
                    composer.call {
                        Text(localized(s.text, s.arabicText), color = ColorTokens.textSecondary, style = MaterialTheme.typography.bodyMedium)
                    }
                    composer.call { Text(s.detail, color = ColorTokens.muted, style = MaterialTheme.typography.bodySmall) }
                    // These close innermost first: column3, then row, then column2. Adding or
                    // removing one here leaves the three startReusableNode calls unbalanced.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
