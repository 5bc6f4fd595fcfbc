/*
 * Draws four pieces of a sign-in welcome screen through one three-argument function object, with
 * the piece chosen by the kind integer fixed at construction. Each call casts its arguments to a
 * scope, a Composer and a change mask. It then either emits a layout node and fills it with
 * children, or draws a single Text. Kinds 0 and 1 open a node with startReusableNode and must
 * close it with endNode after their children, so the order is emit, configure, add children,
 * close. The companion holds one shared instance for each of kinds 0 to 3, and all composition
 * state lives in the Composer passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.signin

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.call
import app.ui.image.ImageComposables
import app.theme.ColorTokens
import com.talnetro.app.R

/**
 * kind is read on every invoke, and any value other than 0, 1 or 2 falls to the footer branch, so
 * kind 3 and, for example, kind 7 render the same caption.
 */
class ScreenLambda(@JvmField val kind: Int) : (Any?, Any?, Any?) -> Any {
    /**
     * Every branch returns Unit. The arguments arrive untyped and are cast according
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
                scope as AnimatedVisibilityScope
                // The change mask is only cast to Number and its value is discarded, so this
                // branch never skips its children; a non-Number argument still throws
                // ClassCastException.
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                val alignment = Alignment.CenterHorizontally
                val modifier = Modifier
                val columnMeasure = composer.call { columnMeasurePolicy(Arrangement.Top, alignment) }
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                // materialize resolves composed modifier elements against this composition before
                // the node receives the modifier.
                val materialized = composer.materialize(modifier)
                val factory = ComposeUiNode.Constructor
                // Emit the layout node and apply its measure policy, locals and modifier.
                composer.startReusableNode()
                // On first composition inserting is true and a fresh node is built from the
                // factory; on recomposition the node already at this slot is reused, so its
                // children keep their places.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Updater.set writes a value to the node when the node is new or the value differs
                // from the one remembered, so these four lines run on every pass without
                // reapplying unchanged settings.
                Updater<ComposeUiNode>(composer).set(columnMeasure, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // size with one value sets both width and height, so the hero image is a 132 by
                // 132 dp square.
                val imageModifier = modifier.size(132.dp)
                val description = composer.call { stringResource(R.string.welcome_hero_description) }
                composer.call {
                    ImageComposables.image(
                        description,
                        imageModifier
                    )
                }
                composer.call {
                    Spacer(modifier.height(12.dp))
                }
                val title = composer.call { stringResource(R.string.app_name) }
                // The same typography local is consumed twice, once for the headline style and
                // once for the body style.
                val typography = LocalTypography
                val headline = composer.consume(typography).headlineMedium
                composer.call {
                    Text(title, color = ColorTokens.forest, style = headline)
                }
                composer.call {
                    Spacer(modifier.height(16.dp))
                }
                val tagline = composer.call { stringResource(R.string.welcome_tagline) }
                val body = composer.consume(typography).bodyLarge
                composer.call {
                    Text(
                        tagline,
                        color = ColorTokens.textPrimary,
                        textAlign = TextAlign.Center,
                        style = body,
                    )
                }
                // Closes the column opened by startReusableNode; the image, the two spacers and
                // the two texts emitted above are its children in that order.
                composer.endNode()
                return Unit
            }

            1 -> {
                scope as AnimatedVisibilityScope
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                // spacedBy(12.dp) puts 12 dp only between neighbours and adds nothing at the row's
                // edges.
                val spacedBy = Arrangement.spacedBy(12.dp)
                val modifier = Modifier
                // fillMaxWidth(1.0f) makes the row take the whole width its parent offers, which
                // the weighted cards then share.
                val rowModifier = modifier.fillMaxWidth(1.0f)
                val rowMeasure = composer.call { rowMeasurePolicy(spacedBy, Alignment.Top) }
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(rowModifier)
                val factory = ComposeUiNode.Constructor
                // Emit the layout node and apply its measure policy, locals and modifier.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowMeasure, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val rowScope = RowScopeInstance
                // All three cards get the same weight call on the same modifier, and the row
                // adds a 12 gap between each pair.
                composer.call {
                    // With weight 1 and fill set on each of three cards, a 360 dp row leaves 360 −
                    // 2 × 12 = 336 dp after the gaps, so each card is 112 dp wide; the first
                    // string argument is passed through unchanged.
                    FeatureCard(
                        "\ud80c\udc80",
                        stringResource(R.string.welcome_feature_scan_title),
                        stringResource(R.string.welcome_feature_scan_subtitle),
                        with(rowScope) { modifier.weight(1.0f, true) },
                    )
                }
                composer.call {
                    FeatureCard(
                        "\ud80c\udeb9",
                        stringResource(R.string.welcome_feature_learn_title),
                        stringResource(R.string.welcome_feature_learn_subtitle),
                        with(rowScope) { modifier.weight(1.0f, true) },
                    )
                }
                composer.call {
                    FeatureCard(
                        "\ud80c\ude50",
                        stringResource(R.string.welcome_feature_places_title),
                        stringResource(R.string.welcome_feature_places_subtitle),
                        with(rowScope) { modifier.weight(1.0f, true) },
                    )
                }
                // This closes the row node, so the three cards above are its only children.
                composer.endNode()
                return Unit
            }

            2 -> {
                // Kind 2 expects a RowScope while every other kind expects an AnimatedVisibilityScope,
                // so passing the wrong scope throws ClassCastException.
                scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Masking with 17 keeps bits 0 and 4. The label reuses its earlier output only
                // when bit 4 is set, bit 0 is clear and the composer reports skipping: changed =
                // 16 can skip, while changed = 17 or 0 always draws the Text.
                if ((changed and 17) == 16 && composer.skipping) {
                    // skipToGroupEnd leaves the previously composed Text in place without reading
                    // the string resource or the typography again.
                    composer.skipToGroupEnd()
                } else {
                    val label = composer.call { stringResource(R.string.welcome_create_account) }
                    // The label is styled with labelLarge from the current typography and coloured
                    // with the onAccent token.
                    val labelLarge = composer.consume(LocalTypography).labelLarge
                    composer.call {
                        Text(
                            label,
                            color = ColorTokens.onAccent,
                            style = labelLarge,
                        )
                    }
                }
                return Unit
            }

            else -> {
                scope as AnimatedVisibilityScope
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                // The footer caption uses bodySmall in the secondary text colour and, like kinds 0
                // and 1, ignores the change mask.
                val label = composer.call { stringResource(R.string.footer_caption) }
                val bodySmall = composer.consume(LocalTypography).bodySmall
                composer.call {
                    Text(
                        label,
                        color = ColorTokens.textSecondary,
                        style = bodySmall,
                    )
                }
                return Unit
            }
        }
    }

    /**
     * Each field is built once, so every reference to header, featureRow, textButtonLabel or
     * footer is the same object, and each name marks which branch of invoke its kind reaches.
     */
    companion object {
        @JvmField
        val header = ScreenLambda(0)

        @JvmField
        val featureRow = ScreenLambda(1)

        /**
         * textButtonLabel is the only instance that must be invoked with a RowScope; the other
         * three require an AnimatedVisibilityScope.
         */
        @JvmField
        val textButtonLabel = ScreenLambda(2)

        @JvmField
        val footer = ScreenLambda(3)
    }
}
