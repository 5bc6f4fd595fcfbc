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
    @JvmField val stripeWidth: Float,   // 光带长度占周长的比例
    @JvmField val stripeSpacing: Float,   // 描边宽度（dp），在下方换算成 stepLen
    val stripeColor: Color,
    val stripeOffset: Color,
    @JvmField val progressState: State<Float>
) : (ContentDrawScope) -> Unit {
    override fun invoke(p1: ContentDrawScope) {
        val drawScope = p1
        drawScope.drawContent()

        val w = drawScope.size.width
        val h = drawScope.size.height

        val perimeter = 2f * (w + h)

        // 1) 计算动态相位（像素）：progress * 周长
        val phasePx = (progressState.value as Number).toFloat() * perimeter
        val bandPx = stripeWidth * perimeter

        // 描边宽度（像素）
        val stepLen = with(drawScope) { stripeSpacing.dp.toPx() }

        // 2) 构造沿边界走一圈的闭合矩形路径
        val borderPath = AndroidPath().apply {
            internalPath.moveTo(0f, 0f)
            lineTo(w, 0f)
            lineTo(w, h)
            lineTo(0f, h)
            internalPath.close()
        }

        // 3) 把折线转成 PathMeasure，并按弧长取出某段区间（可能跨越闭合点）
        val pm = PathMeasure().apply { setPath(borderPath.internalPath, /* forceClosed = */ true) }

        // Example: w=100 and h=50 give a perimeter of 300. With progress 0.9 and stripeWidth 0.2,
        // start is 270 and end is 30, so the band wraps past the origin corner.
        val start = (phasePx % perimeter)
        val end = ((phasePx + bandPx) % perimeter)

        val bandPath = AndroidPath().apply {
            // When end equals start, for example with stripeWidth 1, the band takes the wrap
            // branch.
            if (end > start) {
                // 跨 [start, end] 一段
                pm.getSegment(start, end, internalPath, /* startWithMoveTo = */ true)
            } else {
                // 区间跨过边界闭合点：取 [start, perimeter] + [0, end]
                pm.getSegment(start, perimeter, internalPath, /* startWithMoveTo = */ true)
                // Both pieces start with moveTo, so the band is two separate subpaths.
                pm.getSegment(0f, end, internalPath, /* startWithMoveTo = */ true)
            }
        }

        // 4) 渐变描边：透明 → stripeColor → stripeOffset → 透明
        val brush = Brush.linearGradient(
            listOf(
                stripeColor.copy(alpha = 0.0f),
                stripeColor,
                stripeOffset,
                stripeColor.copy(alpha = 0.0f)
            ),
            Offset.Zero,
            Offset.Infinite,
            TileMode.Clamp
        )

        drawScope.drawPath(
            bandPath, brush,
            style = Stroke(stepLen,
                cap = StrokeCap.Round)
        )
    }
}
