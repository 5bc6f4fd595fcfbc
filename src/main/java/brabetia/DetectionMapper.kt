package brabetia

import app.glyph.model.DetectedGlyph
import drawing.StrokePaint
import results.UnitResult
import callbacks.ActionCallback2

/**
 * Kind 0 turns a DetectedGlyph into an Int; any other kind updates a StrokePaint.
 */
class DetectionMapper(val kind: Int, val data: Float) : ActionCallback2 {
  override fun invoke(item: Any?): Any? {
    return when (kind) {
      0 -> {
        // Midpoint of box coordinates 1 and 3, divided by [data].
        val glyph = item as DetectedGlyph
        ((glyph.bbox[1] + glyph.bbox[3]) / 2 / data).toInt()
      }
      else -> {
        item as StrokePaint
        // 4 * (x - 0.5)^2: 0 at the midpoint, 1 at both ends.
        val centered = data - 0.5f
        // For example, data 0.25 gives a factor of 0.25.
        item.setFactor(4 * centered * centered)
        UnitResult
      }
    }
  }
}
