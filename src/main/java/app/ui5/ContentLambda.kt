package app.ui5

import java.util.Locale
import app.ui.lambdas.ArrangementSpec
import app.ui.lambdas.ColumnDefaults
import app.ui.lambdas.RowColumnDefaults
import layout.SizeModifiers
import app.theme.ColorTokens
import app.compose.lambda.LocalAppColors
import app.compose.lambda.TextComposables
import node.NodeSetters
import runtime.ComposerImpl
import runtime.ComposerNode
import app.glyph.model.Sign
import text.TextAlignment
import app.theme.FontTokens
import ui.Alignments
import ui.ComposedModifiers
import ui.ModifierCompanion
import units.TextUnits

/**
 * Composable body for one Sign. kind 0 shows the category, kind 1 the detail, and any other kind a
 * column card with glyph, code and description.
 */
class ContentLambda(
    @JvmField val label: Sign,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as ComposerImpl
        when (kind) {
            0 -> {
                // Nothing changed and the composer may skip: jump to the end of the group
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd()
                } else {
                    var name = label.category
                    // The guard keeps name[0] from failing on an empty category. Only the first
                    // character is uppercased with Locale.ROOT, so "arrows" becomes "Arrows" on
                    // any device locale.
                    if (name.isNotEmpty()) {
                        name = name[0].toString().uppercase(Locale.ROOT) + name.substring(1)
                    }
                    val style = (composerImpl.consume(LocalAppColors.local) as AppColors).bodyStyle
                    val color = ColorTokens.accent
                    TextComposables.Text(name, RowColumnDefaults.paddingSymmetric(ModifierCompanion.instance, 8, 2), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composerImpl, 48, 0, 131064)
                }
            }
            1 -> {
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd()
                } else {
                    val message = label.detail
                    val style = (composerImpl.consume(LocalAppColors.local) as AppColors).bodyStyle
                    val color = ColorTokens.textPrimary
                    TextComposables.Text(message, RowColumnDefaults.paddingSymmetric(ModifierCompanion.instance, 8, 2), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composerImpl, 48, 0, 131064)
                }
            }
            else -> {
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd()
                } else {
                    val alignment = Alignments.horizontalAlignment
                    val base = ModifierCompanion.instance
                    val padded = RowColumnDefaults.padding(base, 12)
                    val measurePolicy = ColumnDefaults.measurePolicy(ArrangementSpec.vertical, alignment, composerImpl, 48)
                    // Hash and locals are read before the node starts, then applied to it by the
                    // setters.
                    val hashCode = composerImpl.compoundKeyHash.hashCode()
                    val locals = composerImpl.currentLocals()
                    val modifier = ComposedModifiers.materialize(composerImpl, padded)
                    val factory = NodeSetters.nodeFactory
                    // A node is created while inserting and reused otherwise. The setters below
                    // must run after this and before the child content.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    val measureSetter = NodeSetters.setMeasurePolicy
                    ComposerNode.set(measureSetter, composerImpl, measurePolicy)
                    ComposerNode.set(NodeSetters.setLocals, composerImpl, locals)
                    val across = NodeSetters.setKeyHash
                    ComposerNode.setKeyHash(composerImpl, hashCode, across)
                    val initHook = NodeSetters.initHook
                    ComposerNode.initialize(composerImpl, initHook)
                    val modifierSetter = NodeSetters.setModifier
                    ComposerNode.set(modifierSetter, composerImpl, modifier)
                    val glyph = label.glyph
                    val font = FontTokens.glyph
                    // The glyph is drawn at 36 sp in its own font, above the code and description.
                    val fontSize = TextUnits.sp(36)
                    TextComposables.Text(glyph, null, ColorTokens.accent, fontSize, null, null, font, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, null, composerImpl, 24576, 0, 260970)
                    RowColumnDefaults.Spacer(composerImpl, SizeModifiers.height(base, 6))
                    val codeStyle = (composerImpl.consume(LocalAppColors.local) as AppColors).bodyStyle
                    val codeColor = ColorTokens.textPrimary
                    TextComposables.Text(label.code, null, codeColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, codeStyle, composerImpl, 0, 0, 131066)
                    RowColumnDefaults.Spacer(composerImpl, SizeModifiers.height(base, 2))
                    val descriptionStyle = (composerImpl.consume(LocalAppColors.local) as AppColors).bodyStyle
                    val descriptionColor = ColorTokens.textSecondary
                    val centered = TextAlignment(3)
                    TextComposables.Text(label.description, null, descriptionColor, 0L, null, null, null, 0L, null, centered, 0L, 2, false, 2, 0, null, descriptionStyle, composerImpl, 0, 24960, 109562)
                    // Closes the node started by startReusableNode, so the two calls must stay
                    // paired.
                    composerImpl.end(true)
                }
            }
        }
        return Unit
    }
}
