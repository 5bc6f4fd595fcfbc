@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.call
import app.compose.composable
import app.dispatch.LambdaDispatcher
import app.glyph.model.DetectedGlyph
import app.glyph.model.ScanResult
import app.theme.ColorTokens
import app.ui2.ScanResultViews
import com.talnetro.app.R

/**
 * caseIndex 0 draws one chip per glyph. Any other value draws the header and title and nests a
 * case-0 instance for the chips.
 */
class GlyphChipsContent(val model: ScanResult, val selected: MutableState<DetectedGlyph?>, val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> {
            val d = p1 as FlowRowScope
            val p = p2 as Composer
            val intValue = (p3 as Number).toInt()
            if ((intValue and 0x11) == 16 && p.skipping) {
                p.skipToGroupEnd()
            } else {
                // An empty glyph list draws no chips.
                for (h in model.glyphs) {
                    p.startReplaceGroup(1161184676)
                    val h2 = p.changedInstance(h)
                    var o4 = p.rememberedValue()
                    // The click action is rebuilt only when changedInstance reports a change for
                    // this glyph or the slot still holds Composer.Empty. Otherwise the stored
                    // action is reused.
                    if (h2 || o4 === Composer.Empty) {
                        o4 = LambdaDispatcher(29, h, selected)
                        p.updateRememberedValue(o4)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = o4 as () -> Any?
                    p.endReplaceGroup()
                    p.call { ScanResultViews.glyphChip(h, action) }
                }
            }
            Unit
        }
        else -> {
            val d = p1 as AnimatedVisibilityScope
            val p = p2 as Composer
            (p3 as Number).toInt()
            val b = Modifier
            val b1 = p.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val hashCode = java.lang.Long.hashCode(p.compositeKeyHashCode)
            val n0 = p.currentCompositionLocalMap
            val r = p.materialize(b)
            val factory = ComposeUiNode.Constructor
            p.startReusableNode()
            if (p.inserting) {
                p.createNode(factory)
            } else {
                p.useNode()
            }
            Updater<ComposeUiNode>(p).set(b1, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p).set(n0, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(p).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(p).set(r, ComposeUiNode.SetModifier)
            p.call { ScanResultViews.sectionHeader() }
            p.call { Spacer(b.height(12.dp)) }
            val os = Array<Any>(1) { "" }
            val b2 = model
            os[0] = b2.title.orEmpty()
            // The model title is the single format argument of the heading.
            val s = p.call { stringResource(R.string.scan_glyphs_title, *os) }
            val h2 = p.call { MaterialTheme.typography }.titleMedium
            p.call { Text(s, color = ColorTokens.textPrimary, style = h2) }
            val f2 = 8f
            p.call { Spacer(b.height(f2.dp)) }
            val l = Arrangement.spacedBy(f2.dp)
            val l1 = Arrangement.spacedBy(f2.dp)
            p.call { FlowRow(b.fillMaxWidth(1.0f), l, l1, content = composable(rememberComposableLambda(-701127704, true, GlyphChipsContent(b2, selected, 0)))) }
            p.endNode()
            Unit
        }
    }
}
