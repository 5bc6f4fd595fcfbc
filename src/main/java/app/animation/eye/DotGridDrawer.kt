/*
 * Draws a grid of dots over the whole draw area, converting the dp radius and spacing to pixels on
 * each draw and taking the dots' alpha from gridState, so a change to that state's value changes
 * the grid's opacity on the next draw.
 */
package app.animation.eye

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class DotGridDrawer(
    @JvmField val dotRadius: Float,
    @JvmField val dotSpacing: Float,
    val dotColor: Color,
    @JvmField val gridState: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val radius = with(drawScope) { dotRadius.dp.toPx() }
        val spacing = with(drawScope) { dotSpacing.dp.toPx() }
        val w = drawScope.size.width
        val h = drawScope.size.height

        // Example: width 100 px and spacing 30 px give cols 4; the inclusive loops below then
        // place x at 0, 30, 60, 90 and 120, one step past the edge.
        val cols = (w / spacing).toInt() + 1
        val rows = (h / spacing).toInt() + 1

        // The grid's points, one at every spacing step
        val points = buildList(cols * rows) {
            for (row in 0..rows) {
                for (col in 0..cols) {
                    val y = row * spacing
                    add(
                        Offset(
                            col * spacing,
                            y
                        )
                    )
                }
            }
        }

        // The point width is twice the radius, so each dot spans a full diameter.
        drawScope.drawPoints(
            points,
            PointMode.Points,
            dotColor.copy(
                alpha = gridState.value
            ),
            radius * 2,
            StrokeCap.Butt,
        )
    }
}
