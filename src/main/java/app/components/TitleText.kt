/*
 * Draws a heading, centred, in the primary text colour and the display font.
 */
package app.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColorTokens
import app.theme.FontTokens

/**
 * A centred heading in the display font.
 */
@Composable
fun TitleText(text: String, style: TextStyle) {
    // The colour, font family and alignment given here override the same attributes in style, so
    // style supplies only the rest, such as size and weight.
    Text(text, color = ColorTokens.textPrimary, fontFamily = FontTokens.display, style = style, textAlign = TextAlign.Center)
}
