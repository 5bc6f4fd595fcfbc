/*
 * Draws a scan result's glyph chips under a header and a title. The non-zero case emits its own
 * layout node with a column measure policy and fills it with the header, a spacer, the formatted
 * title and a FlowRow. That FlowRow's content is a remembered case-0 instance that shares the same
 * model and selected state. Case 0 keeps one click action per glyph in the composer's remembered
 * slots and hands it to the chip view. The node opened by startReusableNode has to be closed by
 * endNode after all children are emitted.
 */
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
            val flowRowScope = p1 as FlowRowScope
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // Work is skipped only when bit 4 of changed is set, bit 0 is clear and the composer
            // allows skipping. For example, 16 can skip, while 17 always redraws.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // An empty glyph list draws no chips.
                for (glyph in model.glyphs) {
                    // Each glyph gets its own replace group, so rememberedValue reads the slot
                    // that belongs to that glyph's position in the loop.
                    composer.startReplaceGroup(1161184676)
                    val glyphChanged = composer.changedInstance(glyph)
                    var remembered = composer.rememberedValue()
                    // The click action is rebuilt only when changedInstance reports a change for
                    // this glyph or the slot still holds Composer.Empty. Otherwise the stored
                    // action is reused.
                    if (glyphChanged || remembered === Composer.Empty) {
                        // The action captures this glyph and the shared selected state.
                        remembered = LambdaDispatcher(29, glyph, selected)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = remembered as () -> Any?
                    composer.endReplaceGroup()
                    // The chip is emitted after its group is closed, so only the remembered action
                    // lives inside that group.
                    composer.call { ScanResultViews.glyphChip(glyph, action) }
                }
            }
            Unit
        }
        else -> {
            val visibilityScope = p1 as AnimatedVisibilityScope
            val composer = p2 as Composer
            (p3 as Number).toInt()
            // Children are stacked from the top and aligned to the start edge.
            val columnPolicy = composer.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            // Long.hashCode folds the 64-bit key hash into an Int for the node.
            val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(Modifier)
            val factory = ComposeUiNode.Constructor
            // The node is newly created while inserting. Otherwise the existing node is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Each set writes to the node only when inserting or when the value differs from the
            // one stored last time.
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            composer.call { ScanResultViews.sectionHeader() }
            composer.call { Spacer(Modifier.height(12.dp)) }
            val formatArgs = Array<Any>(1) { "" }
            // A null title is passed to the heading as an empty string.
            formatArgs[0] = model.title.orEmpty()
            // The model title is the single format argument of the heading.
            val title = composer.call { stringResource(R.string.scan_glyphs_title, *formatArgs) }
            val titleStyle = composer.call { MaterialTheme.typography }.titleMedium
            composer.call { Text(title, color = ColorTokens.textPrimary, style = titleStyle) }
            // This one 8 dp value sets the spacer height and both gaps of the flow row.
            val spacing = 8f
            composer.call { Spacer(Modifier.height(spacing.dp)) }
            val horizontalArrangement = Arrangement.spacedBy(spacing.dp)
            val verticalArrangement = Arrangement.spacedBy(spacing.dp)
            // The fixed key keeps the same chip lambda across recompositions.
            composer.call { FlowRow(Modifier.fillMaxWidth(1.0f), horizontalArrangement, verticalArrangement, content = composable(rememberComposableLambda(-701127704, true, GlyphChipsContent(model, selected, 0)))) }
            // This closes the node opened by startReusableNode, so the header, title and chips all
            // become its children.
            composer.endNode()
            Unit
        }
    }
}
