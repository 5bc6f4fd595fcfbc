/*
 * Renders the content of one Sign for Compose. The object acts as a two-argument function that
 * takes a composer and a change mask, so it can be passed as a composable body. The kind fixed at
 * construction selects which layout invoke emits, and the sign supplies all of the text. Each
 * branch first checks whether the group can be skipped, and only then reads the sign and emits
 * Text.
 */
package app.ui5

import java.util.Locale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.call
import app.theme.ColorTokens
import app.glyph.model.Sign
import app.theme.FontTokens

/**
 * Composable body for one Sign. kind 0 shows the category, kind 1 the description, and any other
 * kind a column card with glyph, code and description.
 */
class ContentLambda(
    @JvmField val sign: Sign,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The composer must be a Composer and changed must be a Number, or the casts throw
     * ClassCastException.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as Composer
        when (kind) {
            0 -> {
                // Nothing changed and the composer may skip: jump to the end of the group
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    var name = sign.category
                    if (name.isNotEmpty()) {
                        // Only the first character is upper-cased, so "signs" becomes "Signs".
                        // Locale.ROOT keeps the result the same on every device locale. The
                        // isNotEmpty check keeps name[0] from throwing on an empty category.
                        name = name[0].toString().uppercase(Locale.ROOT) + name.substring(1)
                    }
                    val style = composerImpl.call { MaterialTheme.typography.bodyMedium }
                    val color = ColorTokens.accent
                    // The category is drawn in the accent colour, while kind 1 uses the primary
                    // text colour with the same padding and style.
                    composerImpl.call { Text(name, Modifier.padding(horizontal = 8.dp, vertical = 2.dp), color, style = style) }
                }
            }
            1 -> {
                // Only the low two bits of the mask are tested. For example, changed = 6 gives 6
                // and 3 = 2, so the group is skipped if the composer allows it, while changed = 3
                // gives 3 and the text is rendered.
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    val message = sign.description
                    val style = composerImpl.call { MaterialTheme.typography.bodyMedium }
                    val color = ColorTokens.textPrimary
                    composerImpl.call { Text(message, Modifier.padding(horizontal = 8.dp, vertical = 2.dp), color, style = style) }
                }
            }
            else -> {
                if (((changed as Number).toInt() and 3) == 2 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    // Puts 12dp of padding on every side of the card column.
                    val padded = Modifier.padding(12.dp)
                    composerImpl.call {
                        // Children stack from the top and are centred horizontally, which matches
                        // the centred text alignment of the glyph and description.
                        Column(padded, Arrangement.Top, Alignment.CenterHorizontally) {
                            val fontSize = 36.sp
                            // The glyph is the largest element at 36sp and uses the dedicated
                            // glyph font family.
                            Text(sign.glyph, color = ColorTokens.accent, fontSize = fontSize, fontFamily = FontTokens.glyph, textAlign = TextAlign.Center)
                            Spacer(Modifier.height(6.dp))
                            val codeStyle = MaterialTheme.typography.bodyMedium
                            val codeColor = ColorTokens.textPrimary
                            Text(sign.code, color = codeColor, style = codeStyle)
                            Spacer(Modifier.height(2.dp))
                            val descriptionStyle = MaterialTheme.typography.bodyMedium
                            val descriptionColor = ColorTokens.textSecondary
                            // The description is capped at two lines, and longer text ends in an
                            // ellipsis so the card height stays bounded.
                            Text(
                                sign.description, color = descriptionColor, textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis, maxLines = 2, style = descriptionStyle,
                            )
                        }
                    }
                }
            }
        }
        // Unit is returned on every path, including the skip path.
        return Unit
    }
}
