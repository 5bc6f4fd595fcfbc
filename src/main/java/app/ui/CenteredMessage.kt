/*
 * Draws a message in secondary text colour, centred in a box the caller sizes.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ColorTokens

object CenteredMessage {
    /** Fills [modifier]'s area with [message] in its middle. */
    @Composable
    fun show(message: String, modifier: Modifier = Modifier) {
        // Without a size modifier, the Box just wraps the text, so nothing gets centred.
        Box(modifier, contentAlignment = Alignment.Center) {
            Text(message, color = ColorTokens.textSecondary)
        }
    }
}
