@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.compose.call
import app.compose.composable
import app.glyph.model.ScanResult
import app.theme.ColorTokens
import app.ui.tone.BadgeTone
import app.ui2.ScanResultViews

/**
 * Behaviour is chosen by caseIndex. Cases 0 and 1 fill a card from the model, and any other value
 * lays out the header and result details. Each case casts its arguments to fixed types.
 */
class FadeUpLambda(val model: ScanResult, val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> {
            val d = p1 as AnimatedVisibilityScope
            val p = p2 as Composer
            (p3 as Number).toInt()
            val b = p.call { MaterialTheme.shapes }.small
            val f2 = ColorTokens.cardBackground
            val b1 = Modifier
            p.call { Surface(b1.fillMaxWidth(1.0f), b, f2, content = composable(rememberComposableLambda(1654320615, true, ScreenSection(model, 0)))) }
            p.call { Spacer(b1.height(12.dp)) }
            Unit
        }
        1 -> {
            val d = p1 as AnimatedVisibilityScope
            val p = p2 as Composer
            (p3 as Number).toInt()
            val b: ScanResult = model
            val empty = b.glyphs.isEmpty()
            // Average confidence of the detected glyphs, in percent
            var i = 0
            // With no glyphs the average stays 0 and the badge shows Error. The check also keeps
            // the division from dividing by zero.
            if (!empty) {
                val list = b.glyphs
                for (h in list) {
                    i += (h.classConfidence * 100).toInt()
                }
                i /= list.size
            }
            // 85 and above is Success, 60 to 84 is Gold, and below 60 is Error. For example,
            // confidences 0.9 and 0.75 give (90 + 75) / 2 = 82, which is Gold.
            val a = if (i >= 85) BadgeTone.Success else if (i >= 60) BadgeTone.Gold else BadgeTone.Error
            p.call { FlowRow(Modifier, Arrangement.spacedBy(8.dp), Arrangement.spacedBy(6.dp), content = composable(rememberComposableLambda(398401375, true, ModelInfoContent(b, i, a)))) }
            Unit
        }
        else -> {
            val d = p1 as AnimatedVisibilityScope
            val p = p2 as Composer
            (p3 as Number).toInt()
            val b = Modifier
            val b2 = p.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val hashCode = java.lang.Long.hashCode(p.compositeKeyHashCode)
            val n0 = p.currentCompositionLocalMap
            val r = p.materialize(b)
            val b1 = ComposeUiNode.Constructor
            p.startReusableNode()
            if (p.inserting) {
                p.createNode(b1)
            } else {
                p.useNode()
            }
            Updater<ComposeUiNode>(p).set(b2, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p).set(n0, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(p).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(p).set(r, ComposeUiNode.SetModifier)
            p.call { ScanResultViews.sectionHeader() }
            p.call { Spacer(b.height(12.dp)) }
            p.call { ScanResultViews.resultDetails(model) }
            p.endNode()
            Unit
        }
    }
}
