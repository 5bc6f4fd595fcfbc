/*
 * Draws a small piece of UI from one nullable label, and contentIndex picks which piece. The
 * choices are plain or styled Text, an Icon whose tint depends on whether the label is blank, a
 * localized name looked up from the label, or a Column or Box layout node holding text. The
 * instance is called as a composable lambda with a composer and the changed flags, and each branch
 * either skips its group or emits its content into that composer. The two layout paths open a
 * reusable node, set its measure policy, locals, key hash and modifier, emit their children and
 * then close it. The file-level suppressions and opt-in let the code call internal Compose members
 * such as Updater, materialize and maybeCachedBoxMeasurePolicy directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.speech.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.compose.call
import app.theme.ColorTokens
import app.theme.FontTokens
import com.talnetro.app.R

/**
 * Renders one of eighteen label variants chosen by contentIndex. Every branch but 11 and 16
 * dereferences label with !! and throws on null. Branch 16 shows a null label as an empty string.
 */
internal class LabelContent(
    private val label: String?,
    @JvmField val contentIndex: Int,
) :
    Function2<Composer, Int, Unit> {
    /**
     * Returns nothing, so its whole effect is what it emits into composer. The label and
     * contentIndex are fixed at construction, so changed is the only input that varies between
     * calls, and it decides only whether to skip.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Base modifier. Branches 7, 10 and 16 and the default branch build their padding from it.
        val modifier = Modifier
        // Every branch except 15 uses the same guard. When the low two bits of changed equal 2 and
        // composer.skipping is true, only skipToGroupEnd runs and nothing is emitted.
        when (contentIndex) {
            // Branches 0 and 2 emit the same muted text with the default style, so choosing either
            // index gives identical output.
            0 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    // Skipping keeps whatever the previous composition emitted for this group, so
                    // the earlier content stays on screen unchanged.
                    composer.skipToGroupEnd()
                } else {
                    composer.call { Text(label!!, color = ColorTokens.muted) }
                }
            1 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branches 1 and 9 both emit the label with the default colour and style.
                    composer.call { Text(label!!) }
                }
            2 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.call { Text(label!!, color = ColorTokens.muted) }
                }
            3 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The tint is muted for a blank label and primary otherwise. A null label
                    // throws here.
                    composer.call {
                        // The label itself is never shown here, and only its blankness is read.
                        // The content description always comes from the chat_send resource, so ""
                        // and "   " both give a muted icon while "hi" gives a primary one.
                        Icon(
                            Icons.AutoMirrored.Filled.Send,
                            stringResource(R.string.chat_send),
                            modifier,
                            if (label!!.isBlank()) ColorTokens.muted else ColorTokens.primary,
                        )
                    }
                }
            4 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the typography lookup runs inside call, and bodySmall is picked from
                    // its result afterwards.
                    val style = composer.call { MaterialTheme.typography }.bodySmall
                    composer.call { Text(label!!, style = style) }
                }
            5 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.call {
                        // Only the first character changes: "speech" becomes "Speech", "ok go"
                        // becomes "Ok go", and an empty label stays empty. Char.uppercase returns
                        // a String, so a character such as ß can become two characters.
                        Text(
                            label!!.replaceFirstChar { it.uppercase() },
                        )
                    }
                }
            6 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This startReplaceGroup is matched by the endReplaceGroup after the match. Keep
                    // the pair balanced when adding names.
                    composer.startReplaceGroup(1483334488)
                    // Matching ignores case, so "Biliteral" and "BILITERAL" both map to resource
                    // 2131755316. Unknown names are shown with their first character uppercased.
                    val text = composer.call {
                        // Kotlin's lowercase() uses the root locale, so the match does not depend
                        // on the device language.
                        when (label!!.lowercase()) {
                            "determinative" -> stringResource(2131755317)
                            "all" -> stringResource(2131755315)
                            "uniliteral" -> stringResource(2131755320)
                            "triliteral" -> stringResource(2131755319)
                            "biliteral" -> stringResource(2131755316)
                            "logogram" -> stringResource(2131755318)
                            else -> label.replaceFirstChar { it.uppercase() }
                        }
                    }
                    // Closing the group before Text keeps the Text call outside it, in the same
                    // slot whichever name matched.
                    composer.endReplaceGroup()
                    composer.call { Text(text) }
                }
            7 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column layout node holding a title and the label below it
                    val padded = modifier.padding(12.dp)
                    // Top arrangement with Start alignment stacks the children downward from the
                    // top-left, so the title sits above the label.
                    val measurePolicy = composer.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    // materialize expands any composed elements of padded against this composer
                    // before the node takes the modifier.
                    val materialized = composer.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    // The node is opened here and closed by endNode at the end of this branch. The
                    // two paths below differ only in whether factory is passed.
                    composer.startReusableNode()
                    // inserting is true when this position is being composed for the first time,
                    // so a fresh node is built. On recomposition, useNode takes the node already
                    // recorded there.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These four calls pass the measure policy, locals, key hash and modifier in
                    // the same order in every layout branch of this class.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val title = composer.call { stringResource(2131755630) }
                    val typography = composer.call { MaterialTheme.typography }
                    val titleStyle = typography.labelMedium
                    composer.call { Text(title, color = ColorTokens.primary, style = titleStyle) }
                    // The title and the label read different typography slots, so restyling one
                    // leaves the other unchanged.
                    val bodyStyle = typography.bodySmall
                    // The 4 dp top padding applies only to the label and puts a gap between it and
                    // the title.
                    val topPadding = modifier.padding(top = 4.dp)
                    composer.call { Text(label!!, topPadding, ColorTokens.secondary, style = bodyStyle) }
                    // Everything emitted between startReusableNode and endNode becomes a child of
                    // the column, so moving a child call past this line would place it outside.
                    composer.endNode()
                }
            8 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1910225628)
                    // The match is case-insensitive, and unknown names are shown unchanged.
                    val text = composer.call {
                        // Unlike branch 6, unmatched names keep their case: "nubian" stays
                        // "nubian" here, while branch 6 would show "Nubian".
                        when (label!!.lowercase()) {
                            "greco-roman" -> stringResource(R.string.landmark_category_greco_roman)
                            "coptic" -> stringResource(R.string.landmark_category_coptic)
                            "modern" -> stringResource(R.string.landmark_category_modern)
                            "museum" -> stringResource(R.string.landmark_category_museum)
                            "pharaonic" -> stringResource(R.string.landmark_category_pharaonic)
                            "all" -> stringResource(R.string.landmark_category_all)
                            "natural" -> stringResource(R.string.landmark_category_natural)
                            "islamic" -> stringResource(R.string.landmark_category_islamic)
                            else -> label
                        }
                    }
                    composer.endReplaceGroup()
                    composer.call { Text(text) }
                }
            9 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.call { Text(label!!) }
                }
            10 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val style = composer.call { MaterialTheme.typography }.bodyMedium
                    val padded = modifier.padding(12.dp)
                    // The 12 dp padding goes on every side of the text, and bodyMedium with the
                    // secondary colour sets its look.
                    composer.call { Text(label!!, padded, ColorTokens.secondary, style = style) }
                }
            11 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The label is passed as the content description and is not shown as text, so
                    // a null label reaches Icon as null.
                    composer.call { Icon(Icons.Filled.Share, label, modifier, ColorTokens.primary) }
                }
            12 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The when makes a different stringResource call for each kind. The replace
                    // group keeps that variable call from shifting the slots used by the Text
                    // after it.
                    composer.startReplaceGroup(230859133)
                    // Feedback kinds "praise", "bug", "other" and "suggestion" match in any case.
                    // Anything else is shown exactly as given.
                    val text =
                        when (label!!.lowercase()) {
                            "praise" -> composer.call { stringResource(R.string.feedback_type_praise) }
                            "bug" -> composer.call { stringResource(R.string.feedback_type_bug) }
                            "other" -> composer.call { stringResource(R.string.feedback_type_other) }
                            "suggestion" -> composer.call { stringResource(R.string.feedback_type_suggestion) }
                            else -> label
                        }
                    composer.endReplaceGroup()
                    composer.call { Text(text) }
                }
            13, 14 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Box layout node that centers the label
                    val center = Alignment.Center
                    // Filling the parent gives the box the whole available area, so Center places
                    // the label in the middle of that area and not just within the text's own
                    // bounds.
                    val fill = Modifier.fillMaxSize()
                    // The false is propagateMinConstraints, so the parent's minimum size is not
                    // forced onto the text and the text keeps its own measured size.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(center, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(fill)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The size is 28 in branch 13 and 22 in branch 14. Otherwise the two centred
                    // headings are built the same way.
                    val fontSize = (if (contentIndex == 13) 28 else 22).sp
                    val font = FontTokens.display
                    // For contentIndex 13 the heading is 28.sp and for 14 it is 22.sp, both in the
                    // display font and the primary colour.
                    composer.call { Text(label!!, color = ColorTokens.primary, fontSize = fontSize, fontFamily = font) }
                    composer.endNode()
                }
            15 ->
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.call { Text(label!!) }
                } else {
                    composer.skipToGroupEnd()
                }
            16 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null label becomes an empty string here instead of throwing.
                    val text = label ?: ""
                    // This branch uses bodyLarge, the largest body style of any branch here.
                    val style = composer.call { MaterialTheme.typography }.bodyLarge
                    composer.call {
                        // animateContentSize is last in the chain, so the full width and the 4 dp
                        // vertical padding are applied outside it. Only the text's own size change
                        // is animated when a longer or shorter label arrives.
                        Text(
                            text,
                            modifier.fillMaxWidth(1.0f).padding(vertical = 4.dp).animateContentSize(),
                            ColorTokens.secondary,
                            textAlign = TextAlign.Start,
                            style = style,
                        )
                    }
                }
            17 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.call {
                        // Uses the same tint rule as branch 3, but with a Check icon and a fixed
                        // content description resource, and the label text is not displayed.
                        Icon(
                            Icons.Filled.Check,
                            stringResource(2131755054),
                            modifier,
                            if (label!!.isBlank()) ColorTokens.muted else ColorTokens.primary,
                        )
                    }
                }
            else ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This branch is reached for any contentIndex outside 0 to 17, including
                    // negative values.
                    val style = composer.call { MaterialTheme.typography }.labelSmall
                    // An explicit fontWeight overrides the weight carried by the labelSmall style,
                    // so the text is semibold whatever the theme sets.
                    val weight = FontWeight.SemiBold
                    // Only start and top get padding, 7 dp on the leading edge and 3 dp above,
                    // with none at the end or bottom.
                    val padding = modifier.padding(start = 7.dp, top = 3.dp)
                    // The label is drawn in the primary colour, set here as an argument and not
                    // taken from the style.
                    composer.call { Text(label!!, padding, ColorTokens.primary, fontWeight = weight, style = style) }
                }
        }
    }
}
