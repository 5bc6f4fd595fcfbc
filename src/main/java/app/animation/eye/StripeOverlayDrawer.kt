package app.animation.eye

import android.graphics.PathMeasure
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Draws the content first, then a gradient band stroked along the border. A progress of 0 to 1
 * moves the band once around the perimeter.
 */
class StripeOverlayDrawer(
    @JvmField val bandFraction: Float,   // the length of the band relative to the full perimeter
    @JvmField val strokeWidth: Float,   // the stroke's width in dp, turned into strokeWidthPx below
    val stripeColor: Color,
    val stripeHighlight: Color,
    @JvmField val progressState: State<Float>
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()

        val w = drawScope.size.width
        val h = drawScope.size.height

        val perimeter = 2f * (w + h)

        // 1) The moving phase in pixels: progress * perimeter
        val phasePx = progressState.value * perimeter
        val bandPx = bandFraction * perimeter

        // The stroke's width in pixels
        val strokeWidthPx = with(drawScope) { strokeWidth.dp.toPx() }

        // 2) Build a closed rectangular path that runs once around the whole border of the drawing
        val borderPath = AndroidPath().apply {
            internalPath.moveTo(0f, 0f)
            lineTo(w, 0f)
            lineTo(w, h)
            lineTo(0f, h)
            internalPath.close()
        }

        // 3) Measure the outline, to cut a stretch by arc length (it may cross the closing point)
        val pathMeasure = PathMeasure().apply { setPath(borderPath.internalPath, /* forceClosed = */ true) }

        // Example: w=100 and h=50 give a perimeter of 300. With progress 0.9 and bandFraction 0.2,
        // start is 270 and end is 30, so the band wraps past the origin corner.
        val start = (phasePx % perimeter)
        val end = ((phasePx + bandPx) % perimeter)

        val bandPath = AndroidPath().apply {
            // When end equals start, for example with bandFraction 1, the band takes the wrap
            // branch.
            if (end > start) {
                // Take [start, end] without wrapping
                pathMeasure.getSegment(start, end, internalPath, /* startWithMoveTo = */ true)
            } else {
                // The stretch crosses the closing point: take [start, perimeter] + [0, end]
                pathMeasure.getSegment(start, perimeter, internalPath, /* startWithMoveTo = */ true)
                // Both pieces start with moveTo, so the band is two separate subpaths.
                pathMeasure.getSegment(0f, end, internalPath, /* startWithMoveTo = */ true)
            }
        }

        // 4) A gradient stroke: transparent → stripeColor → stripeHighlight → transparent
        val brush = Brush.linearGradient(
            listOf(
                stripeColor.copy(alpha = 0.0f),
                stripeColor,
                stripeHighlight,
                stripeColor.copy(alpha = 0.0f)
            ),
            Offset.Zero,
            Offset.Infinite,
            TileMode.Clamp
        )

        drawScope.drawPath(
            bandPath, brush,
            style = Stroke(strokeWidthPx,
                cap = StrokeCap.Round)
        )
    }
}
