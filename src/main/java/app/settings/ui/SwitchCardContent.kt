package app.settings.ui

import app.ui6.UiUtils
import draw.PaddingHelper
import foundation.ImageComposables
import functions.ContentFunction
import graphics.ShapeDefs
import app.ui3.SwitchSpec
import app.ui.lambdas.BoxLayouts
import app.ui.lambdas.RowColumnDefaults
import layout.SizeModifiers
import material.ShapeLocals
import app.compose.lambda.SwitchComposables
import app.compose.lambda.TextComposables
import material.TypographyLocals
import app.chat.ui2.ChatUtils
import runtime.ComposerImpl
import runtime.NodeUpdates
import textinput.PasswordMask
import app.theme.ColorTokens
import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierMaterializer
import uinode.ComposeUiNodeSetters

/**
 * Two text fields above a tappable box. The enabled flag works inversely: while it is true, both
 * fields and the box's click are disabled and the box shows the other label.
 */
class SwitchCardContent(
    @JvmField val enabled: Boolean,
    @JvmField val title: String,
    @JvmField val onTitleChange: (String) -> Unit,
    @JvmField val subtitle: String,
    @JvmField val onSubtitleChange: (String) -> Unit,
    @JvmField val onAction: () -> Unit,
) : ContentFunction {

    override fun invoke(scope: Any, rawComposer: Any, changed: Any): Any {
        val composer = rawComposer as ComposerImpl
        val modifier = ModifierCompanion.INSTANCE
        // One value drives both fields and the clickable, so they are always enabled or disabled
        // together.
        val fieldsEnabled = !enabled
        SwitchComposables.textField(
            title, onTitleChange, SizeModifiers.fillMaxWidth(modifier, 1.0f), fieldsEnabled,
            false, null, LambdaHolder.titleLabel, null, null, null, null, null, null, false, PasswordMask(),
            SwitchSpec(7, 0, 123), null, true, 0, 0, null, null, UiUtils.textFieldColors(composer), composer,
            1573248, 12779520, 0, 4014000
        )
        // 8 between the two fields and 12 before the button.
        RowColumnDefaults.spacer(composer, SizeModifiers.height(modifier, 8f))
        SwitchComposables.textField(
            subtitle, onSubtitleChange, SizeModifiers.fillMaxWidth(modifier, 1.0f), fieldsEnabled,
            false, null, LambdaHolder.subtitleLabel, null, null, null, null, null, null, false, PasswordMask(),
            SwitchSpec(7, 0, 123), null, true, 0, 0, null, null, UiUtils.textFieldColors(composer), composer,
            1573248, 12779520, 0, 4014000
        )
        RowColumnDefaults.spacer(composer, SizeModifiers.height(modifier, 12f))

        // Clickable box acting as the submit button, emitted as a layout node by hand
        val buttonModifier = RowColumnDefaults.padding(
            ImageComposables.clickable(
                ImageComposables.background(
                    PaddingHelper.clip(modifier, composer.consume(ShapeLocals.LocalShapes).small),
                    ColorTokens.primary, ShapeDefs.Rectangle
                ),
                fieldsEnabled, null, null, onAction, 14
            ),
            20f, 10f
        )
        // The box is emitted as a raw layout node. Its label below becomes its child only because
        // it is composed before the matching end(true) at the bottom.
        val boxPolicy = BoxLayouts.measurePolicy(Alignments.TopStart, false)
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = ModifierMaterializer.materialize(composer, buttonModifier)
        val factory = ComposeUiNodeSetters.Constructor
        // Order matters here: start the reusable node, then create it on first composition or
        // reuse it on recomposition, and only then run the setters.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(ComposeUiNodeSetters.SetMeasurePolicy, composer, boxPolicy)
        NodeUpdates.set(ComposeUiNodeSetters.SetResolvedCompositionLocals, composer, localMap)
        NodeUpdates.setCompositeKeyHash(composer, keyHash, ComposeUiNodeSetters.SetCompositeKeyHash)
        NodeUpdates.applyOnNode(composer, ComposeUiNodeSetters.ApplyOnDeactivatedNodeAssertion)
        NodeUpdates.set(ComposeUiNodeSetters.SetModifier, composer, materialized)
        val buttonText: String
        // Each branch uses its own group key, so flipping enabled replaces the label group instead
        // of reusing its slots. Both branches are closed by the single end(false) below.
        if (enabled) {
            composer.startReplaceGroup(1434354056)
            buttonText = ChatUtils.stringResource(2131755603, composer)
        } else {
            composer.startReplaceGroup(1434355816)
            buttonText = ChatUtils.stringResource(2131755591, composer)
        }
        composer.end(false)
        TextComposables.text(
            buttonText, null, ColorTokens.onPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            composer.consume(TypographyLocals.LocalTypography).labelLarge, composer, 0, 0, 131066
        )
        composer.end(true)
        return Unit
    }

}
