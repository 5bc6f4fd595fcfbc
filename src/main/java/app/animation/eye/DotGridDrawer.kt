package app.animation.eye

import app.draw.DrawingCanvas
import app.geometry.PointOffset
import app.graphics.ColorAlpha
import app.motion.AnimationChannel

/**
 * Draws a dot grid from the origin at dotSpacing steps. Its opacity comes from gridState.
 */
class DotGridDrawer(
    @JvmField val dotRadius: Float,
    @JvmField val dotSpacing: Float,
    @JvmField val dotColor: Long,
    @JvmField val gridState: AnimationChannel
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val drawScope = p1 as DrawingCanvas
        val radius = drawScope.toPx(dotRadius)
        val spacing = drawScope.toPx(dotSpacing)
        val w = drawScope.size.let { size ->  java.lang.Float.intBitsToFloat((size shr 32).toInt()) }
        val h = drawScope.size.let { size ->  java.lang.Float.intBitsToFloat((size and 0xFFFFFFFFL).toInt()) }

        // Example: w=100px and spacing=30px give cols=4.
        val cols = (w / spacing).toInt() + 1
        val rows = (h / spacing).toInt() + 1

        // 按间距生成点阵坐标，x 放在高 32 位、y 放在低 32 位
        val points = buildList(cols * rows) {
            // Both ranges are inclusive, so each row holds cols + 1 points and x ends at cols *
            // spacing.
            for (row in 0..rows) {
                for (col in 0..cols) {
                    val y = row * spacing
                    add(
                        PointOffset(
                            (java.lang.Float.floatToRawIntBits(col * spacing).toLong() shl 32) or
                                (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
                        )
                    )
                }
            }
        }

        drawScope.drawPoints(
            points,
            ColorAlpha.withAlpha(
                (gridState.state.value as Number).toFloat(),
                dotColor
            ),
            radius * 2,
            0,
            null,
            1.0f,
            null,
            3
        )

        return Unit
    }
}
