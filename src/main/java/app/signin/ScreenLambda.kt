package app.signin

import app.animation.FadeUpScope
import app.compose.lambda.LocalAppColors
import app.compose.lambda.TextComposables
import app.core.UnitResult
import app.functions.ContentFunction
import app.resources.StringResourcesHandler
import app.runtime.Composer
import app.runtime.NodeUpdater
import app.ui.image.ImageComposables
import app.ui.lambdas.BoxSpacing
import app.ui.lambdas.ColumnDefaults
import app.ui.lambdas.PaddingKt
import app.ui.lambdas.RowColumnDefaults
import app.ui.lambdas.RowDefaults
import app.ui.lambdas.RowScopeInstance
import app.ui.lambdas.TextButtonScope
import app.ui.modifier.Alignments
import app.ui.modifier.ComposeModifiers
import app.ui.modifier.Modifier
import app.ui.node.ComposeKeys
import app.theme.ColorTokens
import app.ui.title.TitleComposables
import navigation.serializers.TextStyleHolder

/**
 * One function type serves four screen parts, chosen by kind. Kinds 0, 1 and 2 have their own
 * branches, and any other value, including 3, renders the footer.
 */
class ScreenLambda(@JvmField val kind: Int) : ContentFunction {
    /**
     * Every branch returns UnitResult.value. The arguments arrive untyped and are cast according
     * to kind.
     */
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        // Each kind renders a different part of the screen.
        when (kind) {
            0 -> {
                scope as FadeUpScope
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                val alignment = Alignments.columnAlignment
                val modifier = Modifier.Companion
                val columnMeasure = ColumnDefaults.measurePolicy(RowColumnDefaults.columnArrangement, alignment, composer, 48)
                val compositeKeyHash = composer.compoundKey.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = ComposeModifiers.materialize(composer, modifier)
                val factory = ComposeKeys.nodeFactory
                // Emit the layout node and apply its measure policy, locals and modifier.
                composer.startReusableNode()
                // A fresh node is created only while inserting. Otherwise the existing node is
                // reused, and the setters below update it in place.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(ComposeKeys.setMeasurePolicy, composer, columnMeasure)
                NodeUpdater.set(ComposeKeys.setLocalMap, composer, localMap)
                NodeUpdater.setKeyHash(composer, compositeKeyHash, ComposeKeys.setKeyHash)
                NodeUpdater.applyInit(composer, ComposeKeys.nodeInit)
                NodeUpdater.set(ComposeKeys.setModifier, composer, materialized)
                // The header image is sized 132. It is followed by a 12 spacer before the title
                // and a 16 spacer before the tagline.
                val imageModifier = PaddingKt.size(modifier, 132)
                ImageComposables.image(
                    6,
                    composer,
                    StringResourcesHandler.getString(2131755683, composer),
                    imageModifier
                )
                BoxSpacing.spacer(
                    composer,
                    PaddingKt.height(modifier, 12)
                )
                val title = StringResourcesHandler.getString(2131755061, composer)
                // The same colors local is consumed twice, once for the headline style and once
                // for the body style.
                val appColors = LocalAppColors
                TitleComposables.title(
                    title,
                    composer.consume(appColors).headlineStyle,
                    composer,
                    0
                )
                BoxSpacing.spacer(
                    composer,
                    PaddingKt.height(modifier, 16)
                )
                val tagline = StringResourcesHandler.getString(2131755686, composer)
                val value2 = composer.consume(appColors).bodyStyle
                TextComposables.text(
                    tagline,
                    null,
                    ColorTokens.textPrimary,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    TextStyleHolder(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    value2,
                    composer,
                    0,
                    0,
                    130042
                )
                // This closes the node opened by startReusableNode. The image, spacers, title and
                // tagline emitted in between all become children of this column.
                composer.endNode(true)
                return UnitResult.value
            }

            1 -> {
                scope as FadeUpScope
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                val spacedBy = RowColumnDefaults.spacedBy(12)
                val modifier = Modifier.Companion
                // The row is given the full width fraction, 1.0f, before its modifier is
                // materialized.
                val rowModifier = PaddingKt.fillWidth(modifier, 1.0f)
                val rowMeasure = RowDefaults.measurePolicy(spacedBy, Alignments.rowAlignment, composer, 6)
                val compositeKeyHash = composer.compoundKey.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = ComposeModifiers.materialize(composer, rowModifier)
                val factory = ComposeKeys.nodeFactory
                // Emit the layout node and apply its measure policy, locals and modifier.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(ComposeKeys.setMeasurePolicy, composer, rowMeasure)
                NodeUpdater.set(ComposeKeys.setLocalMap, composer, localMap)
                NodeUpdater.setKeyHash(composer, compositeKeyHash, ComposeKeys.setKeyHash)
                NodeUpdater.applyInit(composer, ComposeKeys.nodeInit)
                NodeUpdater.set(ComposeKeys.setModifier, composer, materialized)
                val rowScope = RowScopeInstance
                // All three buttons get the same weight call on the same modifier, and the row
                // adds a 12 gap between each pair.
                SignInButton(
                    "\ud80c\udc80",
                    StringResourcesHandler.getString(2131755682, composer),
                    StringResourcesHandler.getString(2131755681, composer),
                    rowScope.weight(modifier, true),
                    composer,
                    6
                )
                SignInButton(
                    "\ud80c\udeb9",
                    StringResourcesHandler.getString(2131755678, composer),
                    StringResourcesHandler.getString(2131755677, composer),
                    rowScope.weight(modifier, true),
                    composer,
                    6
                )
                SignInButton(
                    "\ud80c\ude50",
                    StringResourcesHandler.getString(2131755680, composer),
                    StringResourcesHandler.getString(2131755679, composer),
                    rowScope.weight(modifier, true),
                    composer,
                    6
                )
                // This closes the row node, so the three buttons above are its only children.
                composer.endNode(true)
                return UnitResult.value
            }

            2 -> {
                // Kind 2 expects a TextButtonScope while every other kind expects a FadeUpScope,
                // so passing the wrong scope throws ClassCastException.
                scope as TextButtonScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // The label is skipped only when bit 16 of changed is set, bit 1 is clear and the
                // composer allows skipping. For example, changed = 16 skips, but 17 or 0 re-emits
                // the text.
                if ((changed and 17) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val label = StringResourcesHandler.getString(2131755676, composer)
                    val value = composer.consume(LocalAppColors).labelStyle
                    TextComposables.text(
                        label,
                        null,
                        ColorTokens.onAccent,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        value,
                        composer,
                        0,
                        0,
                        131066
                    )
                }
                return UnitResult.value
            }

            else -> {
                scope as FadeUpScope
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                val label = StringResourcesHandler.getString(2131755239, composer)
                val value = composer.consume(LocalAppColors).captionStyle
                TextComposables.text(
                    label,
                    null,
                    ColorTokens.textSecondary,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    value,
                    composer,
                    0,
                    0,
                    131066
                )
                return UnitResult.value
            }
        }
    }

    /**
     * These are shared instances covering each handled kind, so callers need not construct new
     * ones.
     */
    companion object {
        @JvmField
        val header = ScreenLambda(0)

        @JvmField
        val buttonRow = ScreenLambda(1)

        @JvmField
        val textButtonLabel = ScreenLambda(2)

        @JvmField
        val footer = ScreenLambda(3)
    }
}
