package app.settings.ui

import checks.PreconditionCheck
import app.ui6.UiUtils
import composeutil.ComposeRecomposer
import draw.PaddingHelper
import fonts.TextStyleRef
import foundation.ImageComposables
import functions.ContentFunction
import graphics.ColorAlpha
import graphics.ShapeDefs
import app.ui.lambdas.ArrangementSpec
import app.ui.lambdas.BoxLayouts
import app.ui.lambdas.ColumnDefaults
import app.ui.lambdas.RowColumnDefaults
import app.ui.lambdas.RowDefaults
import layout.SizeModifiers
import app.ui.lambdas.WeightModifier
import material.ButtonComposables
import material.NodeUpdateHelpers
import app.compose.lambda.SwitchComposables
import app.compose.lambda.TextComposables
import material.TypographyLocals
import app.chat.ui2.ChatUtils
import runtime.ComposerImpl
import runtime.NodeUpdates
import app.settings.SettingsUiState
import shapes.CornerShapes
import app.theme.ColorTokens
import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierMaterializer
import uinode.ComposeUiNodeSetters

/**
 * The two public constructors differ only in where the (String) -> Unit callback sits. Passed
 * second, it gives kind 0, the inline row. Passed third, it gives kind 1, which delegates to
 * UiUtils.accountCard.
 */
class SettingsCardContent private constructor(
    @JvmField val kind: Int,
    @JvmField val state: SettingsUiState,
    @JvmField val onPrimary: () -> Unit,
    @JvmField val onToggle: (String) -> Unit,
    @JvmField val onSecondary: () -> Unit,
    @JvmField val onTertiary: () -> Unit,
) : ContentFunction {
    constructor(
        state: SettingsUiState,
        onPrimary: () -> Unit,
        onToggle: (String) -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
    ) : this(
        kind = 1,
        state = state,
        onPrimary = onPrimary,
        onToggle = onToggle,
        onSecondary = onSecondary,
        onTertiary = onTertiary,
    )

    constructor(
        state: SettingsUiState,
        onToggle: (String) -> Unit,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
    ) : this(
        kind = 0,
        state = state,
        onPrimary = onPrimary,
        onToggle = onToggle,
        onSecondary = onSecondary,
        onTertiary = onTertiary,
    )

    /**
     * rawComposer must be a ComposerImpl, or the cast throws. scope and changed are ignored.
     */
    override fun invoke(scope: Any, rawComposer: Any, changed: Any): Any {
        val composer = rawComposer as ComposerImpl
        when (kind) {
            0 -> {
                val verticalAlignment = Alignments.CenterVertically
                val modifier = ModifierCompanion.INSTANCE
                if (state.isEditingName) {
                    // Row with the name editor and its two buttons
                    composer.startReplaceGroup(-1356784606)
                    val rowPolicy = RowDefaults.rowMeasurePolicy(ArrangementSpec.Start, verticalAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val rowModifier = ModifierMaterializer.materialize(composer, modifier)
                    val factory = ComposeUiNodeSetters.Constructor
                    // Same node protocol as every raw node here: start, create or reuse, set the
                    // policy, locals, key hash and modifier, and close later with end(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(ComposeUiNodeSetters.SetMeasurePolicy, composer, rowPolicy)
                    NodeUpdates.set(ComposeUiNodeSetters.SetResolvedCompositionLocals, composer, localMap)
                    NodeUpdates.setCompositeKeyHash(composer, keyHash, ComposeUiNodeSetters.SetCompositeKeyHash)
                    NodeUpdates.applyOnNode(composer, ComposeUiNodeSetters.ApplyOnDeactivatedNodeAssertion)
                    NodeUpdates.set(ComposeUiNodeSetters.SetModifier, composer, rowModifier)
                    if (!(1.0f > 0.0)) {
                        PreconditionCheck.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill true makes the text field take all the row width left
                    // over after the two icon buttons.
                    val weightModifier = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    // The field shows state.name and sends every edit to onToggle. It only
                    // changes on screen once the caller writes the new text back into state.
                    SwitchComposables.textField(
                        state.name, onToggle, weightModifier, false, false, null, null,
                        LambdaHolder.namePlaceholder, null, null, null, null, null, false, null, null, null, true,
                        0, 0, null, null, UiUtils.textFieldColors(composer), composer,
                        12582912, 12582912, 0, 4063096
                    )
                    ButtonComposables.iconButton(
                        onPrimary, null, false, null, null, null, LambdaHolder.primaryIcon, composer, 1572864, 62
                    )
                    ButtonComposables.iconButton(
                        onSecondary, null, false, null, null, null, LambdaHolder.secondaryIcon, composer, 1572864, 62
                    )
                    // end(true) closes the row node and end(false) closes the editing replace
                    // group. Swapping their order would unbalance the composition.
                    composer.end(true)
                    composer.end(false)
                } else {
                    // Row with the user's details, an optional provider badge and an action button
                    composer.startReplaceGroup(-1355874508)
                    val rowPolicy = RowDefaults.rowMeasurePolicy(ArrangementSpec.Start, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = ModifierMaterializer.materialize(composer, modifier)
                    val factory = ComposeUiNodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodeSetters.SetMeasurePolicy
                    NodeUpdates.set(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = ComposeUiNodeSetters.SetResolvedCompositionLocals
                    NodeUpdates.set(setLocals, composer, rowLocalMap)
                    val setKeyHash = ComposeUiNodeSetters.SetCompositeKeyHash
                    NodeUpdates.setCompositeKeyHash(composer, rowKeyHash, setKeyHash)
                    val deactivatedCheck = ComposeUiNodeSetters.ApplyOnDeactivatedNodeAssertion
                    NodeUpdates.applyOnNode(composer, deactivatedCheck)
                    val setModifier = ComposeUiNodeSetters.SetModifier
                    NodeUpdates.set(setModifier, composer, rowModifier)
                    if (!(1.0f > 0.0)) {
                        PreconditionCheck.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val weightModifier = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)

                    // Column with the name and e-mail
                    val columnPolicy = ColumnDefaults.columnMeasurePolicy(ArrangementSpec.Top, Alignments.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    // The weighted column takes the remaining width, which pushes the optional
                    // badge, the spacer and the trailing button to the row's end.
                    val columnModifier = ModifierMaterializer.materialize(composer, weightModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(setMeasurePolicy, composer, columnPolicy)
                    NodeUpdates.set(setLocals, composer, columnLocalMap)
                    NodeUpdateHelpers.updateKeyHash(columnKeyHash, composer, setKeyHash, composer, deactivatedCheck)
                    NodeUpdates.set(setModifier, composer, columnModifier)
                    val user = state.profile
                    val displayName = user?.name
                    // The group is opened whether or not a fallback is needed, so the slot layout
                    // stays the same when displayName goes from null to set.
                    composer.startReplaceGroup(1098849326)
                    val nameText = displayName ?: ChatUtils.stringResource(2131755602, composer)
                    composer.end(false)
                    val typography = TypographyLocals.LocalTypography
                    TextComposables.text(
                        nameText, null, ColorTokens.textPrimary, 0L, null, TextStyleRef.MediumWeight, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer.consume(typography).bodyLarge, composer,
                        1572864, 0, 131002
                    )
                    // A missing user or email still emits a Text, with an empty string.
                    val email = user?.email ?: ""
                    TextComposables.text(
                        email, null, ColorTokens.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer.consume(typography).bodySmall, composer, 0, 0, 131066
                    )
                    // Closes the column node. The badge and button that follow are siblings in the
                    // row.
                    composer.end(true)

                    val provider = user?.authProvider
                    // Wrapping the optional badge in a group keeps the spacer and button slots
                    // stable when provider appears or disappears.
                    composer.startReplaceGroup(925306587)
                    if (provider != null) {
                        // Badge naming the sign-in provider
                        val badgeColor = ColorTokens.primary
                        // The clip is applied before the background, so the 15% alpha tint of
                        // Primary follows the 4-radius rounded corners. The label is drawn in
                        // full-opacity Primary.
                        val badgeModifier = RowColumnDefaults.padding(
                            ImageComposables.background(
                                PaddingHelper.clip(modifier, CornerShapes.rounded(4f)),
                                ColorAlpha.withAlpha(0.15f, badgeColor),
                                ShapeDefs.Rectangle
                            ),
                            8f, 2f
                        )
                        val boxPolicy = BoxLayouts.measurePolicy(Alignments.TopStart, false)
                        val boxKeyHash = composer.compoundKeyHash.hashCode()
                        val boxLocalMap = composer.currentCompositionLocalMap
                        val boxModifier = ModifierMaterializer.materialize(composer, badgeModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.set(setMeasurePolicy, composer, boxPolicy)
                        NodeUpdates.set(setLocals, composer, boxLocalMap)
                        NodeUpdateHelpers.updateKeyHash(boxKeyHash, composer, setKeyHash, composer, deactivatedCheck)
                        NodeUpdates.set(setModifier, composer, boxModifier)
                        val groupKey: Int
                        val labelRes: Int
                        // Case-sensitive match, so a provider such as "Google" falls to the other
                        // label. Each label has its own group key.
                        if (provider.contains("google", false)) {
                            groupKey = 1746578810
                            labelRes = 2131755607
                        } else {
                            groupKey = 1746580569
                            labelRes = 2131755606
                        }
                        TextComposables.text(
                            ComposeRecomposer.groupedStringResource(composer, groupKey, labelRes, composer, false),
                            null, badgeColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer.consume(typography).labelSmall, composer, 0, 0, 131066
                        )
                        // Closes the badge box. The end(false) after the if closes the badge group
                        // on both paths.
                        composer.end(true)
                    }
                    composer.end(false)
                    RowColumnDefaults.spacer(composer, SizeModifiers.width(modifier, 8f))
                    ButtonComposables.iconButton(
                        onTertiary, null, false, null, null, null, LambdaHolder.tertiaryIcon, composer, 1572864, 62
                    )
                    // Closes the display row node, then its replace group.
                    composer.end(true)
                    composer.end(false)
                }
            }
            else -> {
                // Kind 1 hands every callback to accountCard unchanged.
                UiUtils.accountCard(state, onPrimary, onToggle, onSecondary, onTertiary, null, composer, 0)
            }
        }
        return Unit
    }
}
