package app.cache

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.talnetro.core.database.entity.SignEntity

/**
 * Reads one page of all signs with no filter, ordered by code.
 */
class SignPageQuery(
    private val limit: Int,
    private val offset: Int
) : (Any) -> Any? {
    override fun invoke(receiver: Any): Any? {
        val connection = receiver as SQLiteConnection
        // Without ORDER BY, SQLite guarantees no row order, and consecutive LIMIT/OFFSET pages
        // could repeat or skip rows. For example, limit 50 with offset 100 returns rows 101 to
        // 150.
        val statement = connection.prepare("SELECT * FROM signs ORDER BY code LIMIT ? OFFSET ?")
        try {
            // A negative LIMIT in SQLite means no upper bound, so passing -1 would return every
            // row from the offset onward.
            statement.bindLong(1, this.limit.toLong())
            statement.bindLong(2, this.offset.toLong())
            // Indexes are looked up by name once, before stepping, rather than relying on the
            // column order of SELECT *.
            val columnIndex = getColumnIndexOrThrow(statement, "code")
            val columnIndex2 = getColumnIndexOrThrow(statement, "glyph")
            val columnIndex3 = getColumnIndexOrThrow(statement, "transliteration")
            val columnIndex4 = getColumnIndexOrThrow(statement, "description")
            val columnIndex5 = getColumnIndexOrThrow(statement, "type")
            val columnIndex6 = getColumnIndexOrThrow(statement, "type_name")
            val columnIndex7 = getColumnIndexOrThrow(statement, "category")
            val columnIndex8 = getColumnIndexOrThrow(statement, "category_name")
            val columnIndex9 = getColumnIndexOrThrow(statement, "reading")
            val columnIndex10 = getColumnIndexOrThrow(statement, "is_phonetic")
            val columnIndex11 = getColumnIndexOrThrow(statement, "fun_fact")
            val columnIndex12 = getColumnIndexOrThrow(statement, "speech_text")
            val columnIndex13 = getColumnIndexOrThrow(statement, "pronunciation_sound")
            val columnIndex14 = getColumnIndexOrThrow(statement, "pronunciation_example")
            val columnIndex15 = getColumnIndexOrThrow(statement, "logographic_value")
            val columnIndex16 = getColumnIndexOrThrow(statement, "determinative_class")
            val columnIndex17 = getColumnIndexOrThrow(statement, "example_usages_json")
            val columnIndex18 = getColumnIndexOrThrow(statement, "related_signs_json")
            val columnIndex19 = getColumnIndexOrThrow(statement, "cached_at")
            val arrayList = ArrayList<SignEntity>()
            while (statement.step()) {
                // The first eight columns are read without an isNull check. The nullable columns
                // from reading onward are checked first so that NULL becomes Kotlin null.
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
            // When no rows match, or the offset is past the end, this returns an empty list.
            return arrayList
        } finally {
            // Closed in finally so the statement is released even if reading a row throws.
            statement.close()
        }
    }
}
