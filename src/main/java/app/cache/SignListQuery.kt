package app.cache

import androidx.sqlite.SQLiteConnection
import com.talnetro.core.database.entity.SignEntity
import android.graphics.Path

/**
 * Mode 0 pages signs by type, and mode 1 pages signs by category. Every other mode runs no query:
 * it treats the receiver as h1.r_2, reuses limit and offset as positions, and uses filterValue as
 * a D0.j_2?.
 */
class SignListQuery(
    private val filterValue: Any?,
    private val limit: Int,
    private val offset: Int,
    private val mode: Int
) : (Any) -> Any? {
    override fun invoke(receiver: Any): Any? {
        when (mode) {
            0 -> {
                // A null or non-String filterValue throws here, before any statement is prepared,
                // so nothing is left open.
                val filterText = filterValue as String
                val connection = receiver as SQLiteConnection
                // Rows are ordered by code so that pages of one type follow a fixed order. For
                // example, limit 30 with offset 30 returns the second page of 30.
                val statement = connection.prepare("SELECT * FROM signs WHERE type = ? ORDER BY code LIMIT ? OFFSET ?")
                try {
                    statement.bindText(1, filterText)
                    statement.bindLong(2, this.limit.toLong())
                    statement.bindLong(3, this.offset.toLong())
                    // Column indexes are looked up by name, so the column order of SELECT * does
                    // not matter.
                    val columnIndex = H2.k_2.g(statement, "code")
                    val columnIndex2 = H2.k_2.g(statement, "glyph")
                    val columnIndex3 = H2.k_2.g(statement, "transliteration")
                    val columnIndex4 = H2.k_2.g(statement, "description")
                    val columnIndex5 = H2.k_2.g(statement, "type")
                    val columnIndex6 = H2.k_2.g(statement, "type_name")
                    val columnIndex7 = H2.k_2.g(statement, "category")
                    val columnIndex8 = H2.k_2.g(statement, "category_name")
                    val columnIndex9 = H2.k_2.g(statement, "reading")
                    val columnIndex10 = H2.k_2.g(statement, "is_phonetic")
                    val columnIndex11 = H2.k_2.g(statement, "fun_fact")
                    val columnIndex12 = H2.k_2.g(statement, "speech_text")
                    val columnIndex13 = H2.k_2.g(statement, "pronunciation_sound")
                    val columnIndex14 = H2.k_2.g(statement, "pronunciation_example")
                    val columnIndex15 = H2.k_2.g(statement, "logographic_value")
                    val columnIndex16 = H2.k_2.g(statement, "determinative_class")
                    val columnIndex17 = H2.k_2.g(statement, "example_usages_json")
                    val columnIndex18 = H2.k_2.g(statement, "related_signs_json")
                    val columnIndex19 = H2.k_2.g(statement, "cached_at")
                    val arrayList = ArrayList<SignEntity>()
                    while (statement.step()) {
                        val text = statement.getText(columnIndex)
                        val text2 = statement.getText(columnIndex2)
                        val text3 = statement.getText(columnIndex3)
                        val text4 = statement.getText(columnIndex4)
                        val text5 = statement.getText(columnIndex5)
                        val text6 = statement.getText(columnIndex6)
                        val text7 = statement.getText(columnIndex7)
                        val text8 = statement.getText(columnIndex8)
                        val stringOrNull = if (statement.isNull(columnIndex9)) null else statement.getText(columnIndex9)
                        // Nonzero is read as true.
                        val isPhonetic = statement.getLong(columnIndex10).toInt() != 0
                        val stringOrNull2 = if (statement.isNull(columnIndex11)) null else statement.getText(columnIndex11)
                        val stringOrNull3 = if (statement.isNull(columnIndex12)) null else statement.getText(columnIndex12)
                        val stringOrNull4 = if (statement.isNull(columnIndex13)) null else statement.getText(columnIndex13)
                        val stringOrNull5 = if (statement.isNull(columnIndex14)) null else statement.getText(columnIndex14)
                        val stringOrNull6 = if (statement.isNull(columnIndex15)) null else statement.getText(columnIndex15)
                        val stringOrNull7 = if (statement.isNull(columnIndex16)) null else statement.getText(columnIndex16)
                        val stringOrNull8 = if (statement.isNull(columnIndex17)) null else statement.getText(columnIndex17)
                        val stringOrNull9 = if (statement.isNull(columnIndex18)) null else statement.getText(columnIndex18)
                        val cachedAt = statement.getLong(columnIndex19)
                        arrayList.add(SignEntity(text, text2, text3, text4, text5, text6, text7, text8, stringOrNull, isPhonetic, stringOrNull2, stringOrNull3, stringOrNull4, stringOrNull5, stringOrNull6, stringOrNull7, stringOrNull8, stringOrNull9, cachedAt))
                    }
                    // When no sign has this type, this returns an empty list.
                    return arrayList
                } finally {
                    // Closed in finally, including when a row read throws.
                    statement.close()
                }
            }
            1 -> {
                // The cast happens before prepare, so a bad filterValue leaves no statement to
                // close.
                val filterText = filterValue as String
                val connection = receiver as SQLiteConnection
                // This matches mode 0 except that the filter applies to category instead of type.
                val statement = connection.prepare("SELECT * FROM signs WHERE category = ? ORDER BY code LIMIT ? OFFSET ?")
                try {
                    statement.bindText(1, filterText)
                    statement.bindLong(2, this.limit.toLong())
                    statement.bindLong(3, this.offset.toLong())
                    val columnIndex = H2.k_2.g(statement, "code")
                    val columnIndex2 = H2.k_2.g(statement, "glyph")
                    val columnIndex3 = H2.k_2.g(statement, "transliteration")
                    val columnIndex4 = H2.k_2.g(statement, "description")
                    val columnIndex5 = H2.k_2.g(statement, "type")
                    val columnIndex6 = H2.k_2.g(statement, "type_name")
                    val columnIndex7 = H2.k_2.g(statement, "category")
                    val columnIndex8 = H2.k_2.g(statement, "category_name")
                    val columnIndex9 = H2.k_2.g(statement, "reading")
                    val columnIndex10 = H2.k_2.g(statement, "is_phonetic")
                    val columnIndex11 = H2.k_2.g(statement, "fun_fact")
                    val columnIndex12 = H2.k_2.g(statement, "speech_text")
                    val columnIndex13 = H2.k_2.g(statement, "pronunciation_sound")
                    val columnIndex14 = H2.k_2.g(statement, "pronunciation_example")
                    val columnIndex15 = H2.k_2.g(statement, "logographic_value")
                    val columnIndex16 = H2.k_2.g(statement, "determinative_class")
                    val columnIndex17 = H2.k_2.g(statement, "example_usages_json")
                    val columnIndex18 = H2.k_2.g(statement, "related_signs_json")
                    val columnIndex19 = H2.k_2.g(statement, "cached_at")
                    val arrayList = ArrayList<SignEntity>()
                    while (statement.step()) {
                        val text = statement.getText(columnIndex)
                        val text2 = statement.getText(columnIndex2)
                        val text3 = statement.getText(columnIndex3)
                        val text4 = statement.getText(columnIndex4)
                        val text5 = statement.getText(columnIndex5)
                        val text6 = statement.getText(columnIndex6)
                        val text7 = statement.getText(columnIndex7)
                        val text8 = statement.getText(columnIndex8)
                        val stringOrNull = if (statement.isNull(columnIndex9)) null else statement.getText(columnIndex9)
                        // Nonzero is read as true.
                        val isPhonetic = statement.getLong(columnIndex10).toInt() != 0
                        val stringOrNull2 = if (statement.isNull(columnIndex11)) null else statement.getText(columnIndex11)
                        val stringOrNull3 = if (statement.isNull(columnIndex12)) null else statement.getText(columnIndex12)
                        val stringOrNull4 = if (statement.isNull(columnIndex13)) null else statement.getText(columnIndex13)
                        val stringOrNull5 = if (statement.isNull(columnIndex14)) null else statement.getText(columnIndex14)
                        val stringOrNull6 = if (statement.isNull(columnIndex15)) null else statement.getText(columnIndex15)
                        val stringOrNull7 = if (statement.isNull(columnIndex16)) null else statement.getText(columnIndex16)
                        val stringOrNull8 = if (statement.isNull(columnIndex17)) null else statement.getText(columnIndex17)
                        val stringOrNull9 = if (statement.isNull(columnIndex18)) null else statement.getText(columnIndex18)
                        val cachedAt = statement.getLong(columnIndex19)
                        arrayList.add(SignEntity(text, text2, text3, text4, text5, text6, text7, text8, stringOrNull, isPhonetic, stringOrNull2, stringOrNull3, stringOrNull4, stringOrNull5, stringOrNull6, stringOrNull7, stringOrNull8, stringOrNull9, cachedAt))
                    }
                    // When no sign has this category, this returns an empty list.
                    return arrayList
                } finally {
                    statement.close()
                }
            }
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
