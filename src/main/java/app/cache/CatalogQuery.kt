package app.cache

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.database.entity.SignEntity

/**
 * A query callable run on a SQLiteConnection. Mode 0 reads one page of landmarks with optional
 * filters. Every other mode reads one page of signs, where both filters are required.
 */
class CatalogQuery(
    private val primaryFilter: String?,
    private val secondaryFilter: String?,
    private val limit: Int,
    private val offset: Int,
    private val mode: Int
) : (Any) -> Any? {
    override fun invoke(receiver: Any): Any? {
        when (mode) {
            0 -> {
                val connection = receiver as SQLiteConnection
                // Each "? IS NULL OR col = ?" pair turns off its condition when the bound value is
                // null. Because placeholders are positional, each filter takes two slots.
                // Popularity ties are broken by name so that pages come back in a fixed order. For
                // example, limit 20 with offset 40 returns rows 41 to 60.
                val statement = connection.prepare("\n        SELECT * FROM landmarks\n        WHERE (? IS NULL OR type = ?)\n        AND (? IS NULL OR city = ?)\n        ORDER BY popularity DESC, name ASC\n        LIMIT ? OFFSET ?\n        ")
                try {
                    // Slots 1 and 2 must hold the same value. If they differed, the null test and
                    // the equality test would check different things.
                    if (primaryFilter == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, primaryFilter)
                    }
                    if (primaryFilter == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, primaryFilter)
                    }
                    if (secondaryFilter == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, secondaryFilter)
                    }
                    if (secondaryFilter == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, secondaryFilter)
                    }
                    // Limit and offset fill slots 5 and 6, after the four filter slots. Reordering
                    // the SQL means renumbering these calls.
                    statement.bindLong(5, this.limit.toLong())
                    statement.bindLong(6, this.offset.toLong())
                    // Column indexes are looked up by name once, before stepping. The column order
                    // of SELECT * therefore does not affect the row mapping.
                    val columnIndex = getColumnIndexOrThrow(statement, "slug")
                    val columnIndex2 = getColumnIndexOrThrow(statement, "name")
                    val columnIndex3 = getColumnIndexOrThrow(statement, "name_ar")
                    val columnIndex4 = getColumnIndexOrThrow(statement, "city")
                    val columnIndex5 = getColumnIndexOrThrow(statement, "type")
                    val columnIndex6 = getColumnIndexOrThrow(statement, "era")
                    val columnIndex7 = getColumnIndexOrThrow(statement, "thumbnail")
                    val columnIndex8 = getColumnIndexOrThrow(statement, "featured")
                    val columnIndex9 = getColumnIndexOrThrow(statement, "popularity")
                    val columnIndex10 = getColumnIndexOrThrow(statement, "detail_json")
                    val columnIndex11 = getColumnIndexOrThrow(statement, "cached_at")
                    val arrayList = ArrayList<LandmarkEntity>()
                    while (statement.step()) {
                        // The slug and name columns are read without an isNull check. The nullable
                        // columns below are checked first so that SQL NULL becomes Kotlin null.
                        val text = statement.getText(columnIndex)
                        val text2 = statement.getText(columnIndex2)
                        val stringOrNull = if (statement.isNull(columnIndex3)) null else statement.getText(columnIndex3)
                        val stringOrNull2 = if (statement.isNull(columnIndex4)) null else statement.getText(columnIndex4)
                        val stringOrNull3 = if (statement.isNull(columnIndex5)) null else statement.getText(columnIndex5)
                        val stringOrNull4 = if (statement.isNull(columnIndex6)) null else statement.getText(columnIndex6)
                        val stringOrNull5 = if (statement.isNull(columnIndex7)) null else statement.getText(columnIndex7)
                        // The featured flag is stored as an integer. Any nonzero value reads as
                        // true.
                        val featured = statement.getLong(columnIndex8).toInt() != 0
                        // Popularity is narrowed from Long to Int, so values outside the Int range
                        // wrap.
                        val popularity = statement.getLong(columnIndex9).toInt()
                        val stringOrNull6 = if (statement.isNull(columnIndex10)) null else statement.getText(columnIndex10)
                        val cachedAt = statement.getLong(columnIndex11)
                        arrayList.add(LandmarkEntity(text, text2, stringOrNull, stringOrNull2, stringOrNull3, stringOrNull4, stringOrNull5, featured, popularity, stringOrNull6, cachedAt))
                    }
                    // When no rows match, this returns an empty list, not null.
                    return arrayList
                } finally {
                    // The statement is closed on both the return path and the exception path.
                    statement.close()
                }
            }
            else -> {
                val connection = receiver as SQLiteConnection
                // There is no "IS NULL OR" here, so both category and type must match exactly.
                val statement = connection.prepare("SELECT * FROM signs WHERE category = ? AND type = ? ORDER BY code LIMIT ? OFFSET ?")
                try {
                    // A null filter throws at the !! before any row is read. The finally block
                    // still closes the statement.
                    statement.bindText(1, primaryFilter!!)
                    statement.bindText(2, secondaryFilter!!)
                    statement.bindLong(3, this.limit.toLong())
                    statement.bindLong(4, this.offset.toLong())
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
                        val text = statement.getText(columnIndex)
                        val text2 = statement.getText(columnIndex2)
                        val text3 = statement.getText(columnIndex3)
                        val text4 = statement.getText(columnIndex4)
                        val text5 = statement.getText(columnIndex5)
                        val text6 = statement.getText(columnIndex6)
                        val text7 = statement.getText(columnIndex7)
                        val text8 = statement.getText(columnIndex8)
                        val stringOrNull = if (statement.isNull(columnIndex9)) null else statement.getText(columnIndex9)
                        // is_phonetic is stored as an integer. Nonzero reads as true.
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
                    return arrayList
                } finally {
                    statement.close()
                }
            }
        }
    }
}
