/*
 * Draws the wrapped content and then paints a diagonal, faintly tinted gradient band over it,
 * positioned by an animated progress value.
 */
package app.animation.eye

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class ShineOverlayDrawer(
    private val shineWidth: Float,
    private val color: Color,
    private val progress: State<Float>
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        // Using width plus height lets the band sweep the full box; for a 100×50 box, shineWidth
        // 0.2 and progress 0.5, size is 150 and the gradient runs from (45, 0) to (105, 50).
        val size = scope.size.height + scope.size.width
        val shineExtent = shineWidth * size
        val shineCenter = progress.value * size
        val start = shineCenter - shineExtent
        val end = shineCenter + shineExtent
        val shineSweepBrush = Brush.linearGradient(
            listOf(
                Color.Transparent,
                color.copy(alpha = 0.05f),
                color.copy(alpha = 0.12f),
                color.copy(alpha = 0.05f),
                Color.Transparent
            ),
            Offset(start, 0f),
            Offset(end, scope.size.height)
        )
        scope.drawRect(shineSweepBrush)
    }
}
