/*
 * Supplies the animated content bodies for a scan result, choosing one by caseIndex. Each body
 * receives an AnimatedVisibilityScope, the Composer and a changed-flags int, which is only cast
 * and never used for skipping. Case 0 draws a full-width card that holds ScreenSection, then adds
 * a 12 dp spacer. Case 1 scores the detected glyphs and passes the score and its badge tone to
 * ModelInfoContent inside a FlowRow. Every other index emits a column layout node by hand, holding
 * a section header, a spacer and the result details.
 */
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

class FadeUpLambda(val model: ScanResult, val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> {
            val visibilityScope = p1 as AnimatedVisibilityScope
            val composer = p2 as Composer
            (p3 as Number).toInt()
            val shape = composer.call { MaterialTheme.shapes }.small
            val color = ColorTokens.cardBackground
            // The surface content lambda is remembered under a fixed key, so recomposition keeps
            // the same lambda instance for this call site.
            composer.call { Surface(Modifier.fillMaxWidth(1.0f), shape, color, content = composable(rememberComposableLambda(1654320615, true, ScreenSection(model, 0)))) }
            composer.call { Spacer(Modifier.height(12.dp)) }
            Unit
        }
        1 -> {
            val visibilityScope = p1 as AnimatedVisibilityScope
            val composer = p2 as Composer
            (p3 as Number).toInt()
            val empty = model.glyphs.isEmpty()
            // Average confidence of the detected glyphs, in percent
            var score = 0
            if (!empty) {
                for (glyph in model.glyphs) {
                    // Each confidence is truncated before summing: 0.9, 0.8 and 0.756 give 90 + 80
                    // + 75 = 245, then integer division by 3 gives 81.
                    score += (glyph.classConfidence * 100).toInt()
                }
                // The division runs only when glyphs exist, so an empty list keeps score at 0 and
                // takes the Error tone.
                score /= model.glyphs.size
            }
            // Scores of 85 and above map to Success, 60 to 84 map to Gold, and anything lower maps
            // to Error; for example, 81 gives Gold.
            val tone = if (score >= 85) BadgeTone.Success else if (score >= 60) BadgeTone.Gold else BadgeTone.Error
            // The FlowRow spaces badges 8 dp apart horizontally and 6 dp apart between wrapped
            // lines.
            composer.call { FlowRow(Modifier, Arrangement.spacedBy(8.dp), Arrangement.spacedBy(6.dp), content = composable(rememberComposableLambda(398401375, true, ModelInfoContent(model, score, tone)))) }
            Unit
        }
        else -> {
            val visibilityScope = p1 as AnimatedVisibilityScope
            val composer = p2 as Composer
            (p3 as Number).toInt()
            // The column places its children from the top and aligns them to the start edge.
            val columnPolicy = composer.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            // The composite key hash is a Long, folded here to the Int the node setter expects.
            val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(Modifier)
            val factory = ComposeUiNode.Constructor
            // startReusableNode must be paired with the endNode below, and all children emitted in
            // between become this node's children.
            composer.startReusableNode()
            // A new layout node is created only during first insertion; on recomposition the
            // existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // The measure policy, composition locals, key hash and modifier are written through
            // Updater, which applies each value only when it differs from the one already stored.
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            composer.call { ScanResultViews.sectionHeader() }
            composer.call { Spacer(Modifier.height(12.dp)) }
            composer.call { ScanResultViews.resultDetails(model) }
            composer.endNode()
            Unit
        }
    }
}
