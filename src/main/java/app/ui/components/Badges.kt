/*
 * Renders a small rounded label whose text and tinted background both take their colour from a
 * BadgeTone.
 */
package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.tone.BadgeTone

object Badges {
    /** A small label in [tone]'s colour on a faint fill of the same colour. */
    @Composable
    fun badge(text: String, modifier: Modifier?, tone: BadgeTone) {
        // A null modifier becomes plain Modifier; the fill is the tone colour at 15% opacity.
        Surface(modifier ?: Modifier, shape = MaterialTheme.shapes.small, color = tone.color.copy(alpha = 0.15f)) {
            Text(text, Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = tone.color, style = MaterialTheme.typography.labelMedium)
        }
    }
}
