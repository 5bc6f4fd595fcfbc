/*
 * Draws an outlined button whose content stacks a glyph over its label; a tap anywhere on the
 * button runs onClick.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.FontTokens

/** An action of a sheet: its [glyph] sign over its [label]; a tap runs [onClick]. */
@Composable
fun ActionButton(modifier: Modifier, glyph: String, label: String, onClick: () -> Unit) {
    // The caller's modifier goes on the button itself, so the caller sets its size and placement.
    OutlinedButton(onClick, modifier) {
        // Both texts are centred horizontally with 4 dp between glyph and label.
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The glyph font at 22 sp in the accent colour sets the sign apart from the plain
            // label.
            Text(glyph, fontFamily = FontTokens.glyph, fontSize = 22.sp, color = ColorTokens.accent)
            Text(label, color = ColorTokens.textPrimary)
        }
    }
}
