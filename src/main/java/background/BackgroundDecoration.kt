package background

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

/**
 * The sign-in screen's decorative background: one faint solid disc behind the content. [variant] 0
 * draws it in gold, any other in the accent colour; [offset] moves it down by that fraction of the
 * height and [inset] (dp) shrinks it.
 */
@Composable
fun BackgroundDecoration(modifier: Modifier, variant: Int, offset: Float, inset: Int) {
    val color = if (variant == 0) ColorTokens.gold else ColorTokens.accent
    Canvas(modifier) {
        val radius = size.minDimension / 2 - inset.dp.toPx()
        drawCircle(color.copy(alpha = 0.08f), radius, Offset(size.width / 2, size.height * (0.3f + offset)))
    }
}
