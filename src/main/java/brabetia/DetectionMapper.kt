package brabetia

import app.glyph.model.DetectedGlyph

/**
 * Kind 0 turns a DetectedGlyph into an Int: its reading row, for rows [rowHeight] high.
 */
class DetectionMapper(val kind: Int, val rowHeight: Float) : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? {
    // Midpoint of box coordinates 1 and 3, divided by [rowHeight].
    val glyph = item as DetectedGlyph
    return ((glyph.bbox[1] + glyph.bbox[3]) / 2 / rowHeight).toInt()
  }
}
