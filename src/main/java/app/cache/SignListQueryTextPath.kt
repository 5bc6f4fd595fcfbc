package app.cache

import android.graphics.Path

// androidx.compose.ui.text (MultiParagraph.getPathForRange) merged into SignListQuery as its modes
// other than 0 and 1; the app uses the library's own.
/**
 * Every mode other than 0 and 1 runs no query: it treats the receiver as h1.r_2, reuses limit and
 * offset as positions, and uses filterValue as a D0.j_2?.
 */
class SignListQuery(
    private val filterValue: Any?,
    private val limit: Int,
    private val offset: Int,
    private val mode: Int
) : (Any) -> Any? {
    override fun invoke(receiver: Any): Any? {
        when (mode) {
            else -> {
                // In this mode the receiver is not a connection. Passing a SQLiteConnection with a
                // mode other than 0 or 1 fails at this cast.
                val spanInput = receiver as h1.r_2
                val spanLayout = spanInput.a
                // limit and offset are passed through d, and the results are used as start and end
                // character positions, not row counts.
                val start = spanInput.d(this.limit)
                val end = spanInput.d(this.offset)
                val text = spanLayout.e
                // A range is valid only when 0 <= start <= end <= text.length. With a text length
                // of 10, start 3 and end 12 fails, while start 3 and end 10 passes.
                if (start < 0 || start > end || end > text.length) {
                    n1.a_2.a("start(" + start + ") or end(" + end + ") is out of range [0.." + text.length + "], or start > end!")
                }
                // A fresh Path is built on each call, so nothing from an earlier selection carries
                // over.
                val path = Path()
                val textLayoutInfo = spanLayout.d
                // Fills path with the selection outline for the characters from start to end.
                textLayoutInfo.g.getSelectionPath(start, end, path)
                val topOffset = textLayoutInfo.i
                // The outline is shifted down by topOffset. For example, 24 moves every point 24
                // units lower. The shift is skipped when topOffset is zero or the path is empty,
                // because it would change nothing.
                if (!(topOffset == 0 || path.isEmpty)) {
                    path.offset(0.0f, topOffset.toFloat())
                }
                // Packs the (x = 0, y = f) pair as two raw float bits in one long
                D0.j_2.a(this.filterValue as D0.j_2?, D0.j_2(path).apply {
                    // The mask keeps f's sign bit from spreading into the high half. For example,
                    // -1.0f has bits 0xBF800000, and an unmasked toLong would give
                    // 0xFFFFFFFFBF800000, which corrupts the x half.
                    this.i((0.0f.toRawBits().toLong() shl 32) or (spanInput.f.toRawBits().toLong() and 0xFFFFFFFFL))
                })
                // This mode produces no value. The path is handed over through the call above.
                return Unit
            }
        }
    }
}
