/*
 * Runs one of two paged SELECTs on the SQLiteConnection passed to invoke and turns the rows into
 * an entity list. Mode 0 reads landmarks, each filtered by an optional type and city and sorted by
 * popularity, which fits the contract that LandmarkDao.getCatalogPage states. Every other mode
 * reads the signs that match both a category and a type, sorted by code. The constructor captures
 * the filters, the page window and the mode, and invoke does the work. Each branch prepares a
 * statement, binds its parameters in placeholder order, finds columns by name, steps through the
 * rows and closes the statement in a finally block.
 */
package app.cache

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.database.entity.SignEntity

/**
 * What each filter means depends on the mode. In mode 0, primaryFilter is compared with type and
 * secondaryFilter with city. In any other mode, primaryFilter is the category and secondaryFilter
 * is the type.
 */
class CatalogQuery(
    private val primaryFilter: String?,
    private val secondaryFilter: String?,
    private val limit: Int,
    private val offset: Int,
    private val mode: Int
) : (Any) -> Any? {
    /**
     * The receiver is cast to SQLiteConnection, so any other object throws before a statement is
     * prepared. Both branches return an ArrayList, which is empty when no row matches.
     */
    override fun invoke(receiver: Any): Any? {
        // Only 0 selects the landmark query; 1 and every other value fall through to the sign
        // query.
        when (mode) {
            0 -> {
                val connection = receiver as SQLiteConnection
                // Each filter appears twice because every ? is a separate parameter: the first
                // copy feeds the IS NULL test and the second feeds the comparison. Binding null
                // makes IS NULL true, so that filter lets every row through. For example, a null
                // type with a city set returns landmarks of any type in that city. Ties in
                // popularity are broken by name, so consecutive pages keep a fixed order.
                val statement = connection.prepare("\n        SELECT * FROM landmarks\n        WHERE (? IS NULL OR type = ?)\n        AND (? IS NULL OR city = ?)\n        ORDER BY popularity DESC, name ASC\n        LIMIT ? OFFSET ?\n        ")
                try {
                    // Positions 1 and 2 must both carry primaryFilter. SQLite treats an unbound
                    // parameter as NULL, so leaving position 1 unbound would silently switch the
                    // type filter off.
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
                    // LIMIT and OFFSET count rows of the ordered result. Limit 20 with offset 40
                    // returns rows 41 to 60, or fewer near the end.
                    statement.bindLong(5, this.limit.toLong())
                    statement.bindLong(6, this.offset.toLong())
                    // Positions are looked up by name once, before stepping, because SELECT *
                    // returns columns in table order. A missing column throws here rather than
                    // filling fields with the wrong values.
                    val slugIndex = getColumnIndexOrThrow(statement, "slug")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val nameArIndex = getColumnIndexOrThrow(statement, "name_ar")
                    val cityIndex = getColumnIndexOrThrow(statement, "city")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val eraIndex = getColumnIndexOrThrow(statement, "era")
                    val thumbnailIndex = getColumnIndexOrThrow(statement, "thumbnail")
                    val featuredIndex = getColumnIndexOrThrow(statement, "featured")
                    val popularityIndex = getColumnIndexOrThrow(statement, "popularity")
                    val detailJsonIndex = getColumnIndexOrThrow(statement, "detail_json")
                    val cachedAtIndex = getColumnIndexOrThrow(statement, "cached_at")
                    val list = ArrayList<LandmarkEntity>()
                    // step returns false once the rows run out, so an empty page gives an empty
                    // list.
                    while (statement.step()) {
                        // slug, name and the numeric columns are read with no isNull test; the
                        // optional text columns map SQL NULL to Kotlin null.
                        val slug = statement.getText(slugIndex)
                        val name = statement.getText(nameIndex)
                        val nameAr = if (statement.isNull(nameArIndex)) null else statement.getText(nameArIndex)
                        val city = if (statement.isNull(cityIndex)) null else statement.getText(cityIndex)
                        val type = if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                        val era = if (statement.isNull(eraIndex)) null else statement.getText(eraIndex)
                        val thumbnail = if (statement.isNull(thumbnailIndex)) null else statement.getText(thumbnailIndex)
                        // featured is an integer flag: 0 becomes false and 1 becomes true.
                        val featured = statement.getLong(featuredIndex).toInt() != 0
                        val popularity = statement.getLong(popularityIndex).toInt()
                        val detailJson = if (statement.isNull(detailJsonIndex)) null else statement.getText(detailJsonIndex)
                        val cachedAt = statement.getLong(cachedAtIndex)
                        list.add(LandmarkEntity(slug, name, nameAr, city, type, era, thumbnail, featured, popularity, detailJson, cachedAt))
                    }
                    return list
                } finally {
                    // The statement is released on a normal return and also when binding, column
                    // lookup or mapping throws.
                    statement.close()
                }
            }
            else -> {
                val connection = receiver as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM signs WHERE category = ? AND type = ? ORDER BY code LIMIT ? OFFSET ?")
                try {
                    // Both filters are required in this branch. A null value throws at its !!
                    // after prepare has run, and the finally block still closes the statement.
                    statement.bindText(1, primaryFilter!!)
                    statement.bindText(2, secondaryFilter!!)
                    statement.bindLong(3, this.limit.toLong())
                    statement.bindLong(4, this.offset.toLong())
                    // The same by-name lookup as the landmark branch, over the nineteen sign
                    // columns read below.
                    val codeIndex = getColumnIndexOrThrow(statement, "code")
                    val glyphIndex = getColumnIndexOrThrow(statement, "glyph")
                    val transliterationIndex = getColumnIndexOrThrow(statement, "transliteration")
                    val descriptionIndex = getColumnIndexOrThrow(statement, "description")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val typeNameIndex = getColumnIndexOrThrow(statement, "type_name")
                    val categoryIndex = getColumnIndexOrThrow(statement, "category")
                    val categoryNameIndex = getColumnIndexOrThrow(statement, "category_name")
                    val readingIndex = getColumnIndexOrThrow(statement, "reading")
                    val isPhoneticIndex = getColumnIndexOrThrow(statement, "is_phonetic")
                    val funFactIndex = getColumnIndexOrThrow(statement, "fun_fact")
                    val speechTextIndex = getColumnIndexOrThrow(statement, "speech_text")
                    val pronunciationSoundIndex = getColumnIndexOrThrow(statement, "pronunciation_sound")
                    val pronunciationExampleIndex = getColumnIndexOrThrow(statement, "pronunciation_example")
                    val logographicValueIndex = getColumnIndexOrThrow(statement, "logographic_value")
                    val determinativeClassIndex = getColumnIndexOrThrow(statement, "determinative_class")
                    val exampleUsagesJsonIndex = getColumnIndexOrThrow(statement, "example_usages_json")
                    val relatedSignsJsonIndex = getColumnIndexOrThrow(statement, "related_signs_json")
                    val cachedAtIndex = getColumnIndexOrThrow(statement, "cached_at")
                    val list = ArrayList<SignEntity>()
                    while (statement.step()) {
                        // code through category_name are read as non-null text, and the later text
                        // columns are null-checked. is_phonetic becomes a Boolean, with 0 meaning
                        // false, and cached_at is read as a Long.
                        val code = statement.getText(codeIndex)
                        val glyph = statement.getText(glyphIndex)
                        val transliteration = statement.getText(transliterationIndex)
                        val description = statement.getText(descriptionIndex)
                        val type = statement.getText(typeIndex)
                        val typeName = statement.getText(typeNameIndex)
                        val category = statement.getText(categoryIndex)
                        val categoryName = statement.getText(categoryNameIndex)
                        val reading = if (statement.isNull(readingIndex)) null else statement.getText(readingIndex)
                        val isPhonetic = statement.getLong(isPhoneticIndex).toInt() != 0
                        val funFact = if (statement.isNull(funFactIndex)) null else statement.getText(funFactIndex)
                        val speechText = if (statement.isNull(speechTextIndex)) null else statement.getText(speechTextIndex)
                        val pronunciationSound = if (statement.isNull(pronunciationSoundIndex)) null else statement.getText(pronunciationSoundIndex)
                        val pronunciationExample = if (statement.isNull(pronunciationExampleIndex)) null else statement.getText(pronunciationExampleIndex)
                        val logographicValue = if (statement.isNull(logographicValueIndex)) null else statement.getText(logographicValueIndex)
                        val determinativeClass = if (statement.isNull(determinativeClassIndex)) null else statement.getText(determinativeClassIndex)
                        val exampleUsagesJson = if (statement.isNull(exampleUsagesJsonIndex)) null else statement.getText(exampleUsagesJsonIndex)
                        val relatedSignsJson = if (statement.isNull(relatedSignsJsonIndex)) null else statement.getText(relatedSignsJsonIndex)
                        val cachedAt = statement.getLong(cachedAtIndex)
                        list.add(SignEntity(code, glyph, transliteration, description, type, typeName, category, categoryName, reading, isPhonetic, funFact, speechText, pronunciationSound, pronunciationExample, logographicValue, determinativeClass, exampleUsagesJson, relatedSignsJson, cachedAt))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
