package app.animation.eye

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.ColorTokens
import java.util.ArrayList

/**
 * For each triple, first is the fraction of the path travelled, second sets the start x and third
 * adds vertical jitter.
 */
class SparkleCanvasDrawer(
    private val particles: ArrayList<Triple<Float, Float, Int>>,
    private val directionX: Float,
    private val directionY: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val travel = scope.size.width * 0.8f
        val tailLength = scope.size.width * 0.15f
        for (particle in particles) {
            val progress = particle.first
            val startFraction = particle.second
            val jitter = particle.third
            // For startFraction in 0..1, the start x spans 20% to 90% of the width.
            val sparkleX = (startFraction * 0.7f + 0.2f) * scope.size.width
            val distance = progress * travel
            // Outer particle
            val px = directionX * distance + sparkleX
            // For jitter in 0..1, the vertical offset runs from -20 to +10 px.
            val py = distance * directionY + (jitter * 30.0f + -20.0f)
            // Tail end, behind the particle along its direction
            val innerX = px - directionX * tailLength
            val innerY = py - directionY * tailLength
            // Fades linearly over the last 30% of travel. A progress of 0.85 gives alpha 0.5, and 1.0
            // gives 0.
            val alpha = if (progress > 0.7f) 1f - (progress - 0.7f) / 0.3f else 1f
            // Particle glow (gold)
            val sparkleBrush = Brush.linearGradient(
                listOf(
                    ColorTokens.gold.copy(alpha = alpha),
                    ColorTokens.goldAccent.copy(alpha = alpha * 0.6f),
                    ColorTokens.gold.copy(alpha = 0f)
                ),
                Offset(px, py),
                Offset(innerX, innerY)
            )
            scope.drawLine(sparkleBrush, Offset(px, py), Offset(innerX, innerY), strokeWidth = 2.0f, cap = StrokeCap.Round)
        }
    }
}
