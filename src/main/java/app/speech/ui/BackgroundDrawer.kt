/*
 * Draws a background into a DrawScope in one of two ways chosen by mode: mode 0 strokes a rounded
 * outline, and every other mode fills the whole area with one color at a clamped alpha.
 */
package app.speech.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class BackgroundDrawer(
    val source: Any?,
    val mode: Int,
    val color: Long
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        when (mode) {
            0 -> with(drawScope) {
                // Corner radius is 16dp converted to pixels for the current density, used for both
                // x and y.
                val radius = 16.dp.toPx()
                // Rounded outline; source holds the stroke's path effect.
                drawRoundRect(
                    color = Color(color.toULong()),
                    cornerRadius = CornerRadius(radius, radius),
                    style = Stroke(width = 2.dp.toPx(), pathEffect = source as PathEffect?)
                )
            }

            else -> {
                // source holds the fill alpha as state.
                val alpha = ((source as State<*>).value as Number).toFloat().coerceIn(0.0f, 1.0f)
                // Fills the full draw size; a state value of 1.4 is clamped to alpha 1.0, and -0.2
                // to 0.0.
                drawScope.drawRect(Color(color.toULong()), alpha = alpha)
            }
        }
    }

}
