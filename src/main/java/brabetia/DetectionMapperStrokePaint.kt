package brabetia

import drawing.StrokePaint
import callbacks.ActionCallback2
import results.UnitResult

// A lambda target (a graphics-layer setter, maybe of androidx.compose.ui) that shared
// DetectionMapper as its kinds other than 0; the app uses the library's own.
class DetectionMapper(val kind: Int, val data: Float) : ActionCallback2 {
  override fun invoke(item: Any?): Any? {
    return when (kind) {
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
