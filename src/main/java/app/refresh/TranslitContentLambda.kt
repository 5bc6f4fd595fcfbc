/*
 * Packs composable bodies into one Function3 whose invoke switches on kind, though only kind 2 has
 * a body here. That body builds a column holding a section header, a spacer, a row with a title
 * and a play button, the transliteration text, and an optional hint line. Each layout node is
 * built by hand in a fixed order: start a reusable node, create it or reuse it, then write the
 * measure policy, composition locals, key hash and modifier through Updater. The constructor
 * stores untyped arguments that invoke casts, so kind 2 needs a String, a ScanResult, a Map and a
 * Function3, in that order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.refresh

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.call
import app.controls.PlaybackButtons
import app.glyph.model.ScanResult
import app.speech.ui.PlaybackState
import app.theme.ColorTokens
import app.ui.screen.DeferredAction
import app.ui2.ScanResultViews
import com.talnetro.app.R
import widgets.Widgets

/** Several composable lambda bodies sharing one class; [kind] selects which one runs. */
class TranslitContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixed at construction; for any value other than 2, invoke emits nothing and still returns
     * Unit.
     */
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val fourth: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    /**
     * What each field holds depends on kind. Kind 2, the transliteration section, takes the text,
     * the scan result, the speak states and the speak callback.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * The receiver and the changed flags are never read. composerArg is cast to Composer, so kind
     * 2 throws if it is anything else.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            2 -> {
                val composer = composerArg as Composer
                val base = Modifier
                val columnPolicy = composer.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                // The composer's key hash is reduced to an Int here so that SetCompositeKeyHash
                // can store it on the node.
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalMap
                // Resolves composed modifiers against the current composition before they are
                // attached to the node.
                val materialized = composer.materialize(base)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // On first composition a fresh ComposeUiNode is created. On recomposition the node
                // already in this slot is reused, and Updater.set writes only the values that
                // changed.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(locals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                Updater<ComposeUiNode>(composer).set(keyHash, setKeyHash)
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                composer.call { ScanResultViews.sectionHeader() }
                composer.call { Spacer(base.height(12.dp)) }
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = composer.call { rowMeasurePolicy(Arrangement.Start, centerVertically) }
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materialize(base)
                // The row node nests inside the column. The endNode after the translit button
                // closes the row, and the last endNode closes the column.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                Updater<ComposeUiNode>(composer).set(rowKeyHash, setKeyHash)
                Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                composer.call { Widgets.title(stringResource(R.string.scan_transliteration_title)) }
                // A missing "translit" key or a null value falls back to IDLE, so the button
                // renders before any playback has started.
                var status = (third as Map<*, *>)["translit"] as PlaybackState?
                if (status == null) {
                    status = PlaybackState.IDLE
                }
                val shownStatus: PlaybackState = status
                // The group keeps the remembered click action in a stable slot, even though the
                // changed checks consume slots of their own.
                composer.startReplaceGroup(1131316659)
                val onTranslit = fourth as Function3<*, *, *, *>
                val callbackChanged = composer.changedInstance(onTranslit)
                val text = first as String
                // The non-short-circuit or makes both changedInstance calls run every time, which
                // keeps the slot reads in the same order on each pass. A change to either the
                // callback or the text rebuilds the action.
                val clickInvalid = callbackChanged or composer.changedInstance(text)
                var clickValue = composer.rememberedValue()
                // Composer.Empty marks a slot that has never been written, so the action is also
                // built on first composition.
                if (clickInvalid || clickValue === Composer.Empty) {
                    clickValue = DeferredAction(0, onTranslit, text)
                    composer.updateRememberedValue(clickValue)
                }
                // The cast reads the action back whether it was just built or cached from an
                // earlier pass.
                val clickAction = clickValue as DeferredAction
                composer.endReplaceGroup()
                composer.call { PlaybackButtons.PlayButton(shownStatus, clickAction) }
                // Closes the row, so the Text below becomes a child of the column instead of the
                // row.
                composer.endNode()
                val titleStyle = composer.call { MaterialTheme.typography }.titleLarge
                val medium = FontWeight.Medium
                // Keeps every other titleLarge setting and overrides only the weight and a 2 sp
                // letter spacing.
                val style = titleStyle.copy(fontWeight = medium, letterSpacing = 2.sp)
                val accent = ColorTokens.accent
                composer.call { Text(text, base.padding(vertical = 4.dp), accent, style = style) }
                // The hint comes from the scan result and may be null, which hides the hint line.
                val hint = (second as ScanResult).gardinerSequence
                // Wrapping the conditional hint in a group stops its presence or absence from
                // shifting the slots that follow.
                composer.startReplaceGroup(-253371332)
                if (hint != null) {
                    val hintText = composer.call { stringResource(R.string.scan_transliteration_hint, hint) }
                    val hintStyle = composer.call { MaterialTheme.typography }.bodySmall.copy(fontWeight = medium)
                    composer.call { Text(hintText, color = ColorTokens.muted, style = hintStyle) }
                }
                composer.endReplaceGroup()
                // Closes the column opened at the start, which balances the two startReusableNode
                // calls.
                composer.endNode()
            }
        }
        return Unit
    }
}
