/*
 * Draws a section header as a full-width row: a forest tint at 8% alpha with rounded end corners,
 * a 3 dp forest border with rounded start corners, and the title in semibold forest type.
 * HandleBar draws a 36 by 4 dp pill in the divider color.
 */
package app.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

@Composable
fun SectionTitle(text: String) {
    // Background and border come before padding, so both cover the full row while only the text is
    // inset 12 dp by 8 dp. The border and the tint use different shapes, so their corners round on
    // opposite sides.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorTokens.forest.copy(alpha = 0.08f),
                shape = RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp)
            )
            .border(
                width = 3.dp,
                color = ColorTokens.forest,
                shape = RoundedCornerShape(topStart = 3.dp, bottomStart = 3.dp)
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = ColorTokens.forest,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/** The small rounded bar at the top of a panel. */
@Composable
fun HandleBar() {
    Box(Modifier.size(36.dp, 4.dp).background(ColorTokens.divider, CircleShape))
}
