/*
 * Runs one search on a database connection and maps each result row into an entity list: landmarks
 * by substring match when entity is 0, signs by a full-text MATCH otherwise. The search text and
 * row cap are fixed at construction, and invoke receives the connection as its argument, so the
 * same object can run wherever a connection is supplied. Each branch prepares a statement, binds
 * it, looks up column positions by name, steps through the rows and closes the statement in
 * finally, so the statement is released whether mapping succeeds or throws. The result is an
 * ArrayList returned as Any?.
 */
package app.cache

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.database.entity.SignEntity

/**
 * Text search run on a connection: landmarks when [entity] is 0, otherwise signs through the FTS table.
 */
class SearchQuery(val text: String, val limit: Int, val entity: Int) : (Any?) -> Any? {

    /**
     * p1 must be an SQLiteConnection or the cast throws; callers cast the returned Any? back to a
     * list of LandmarkEntity for entity 0 and of SignEntity otherwise.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.entity) {
            0 -> {
                val _connection = p1 as SQLiteConnection
                // The search text is wrapped in % on both sides with ||, so it matches anywhere in
                // name, city, type or name_ar. SQLite's LIKE ignores ASCII case by default, so kar
                // matches Karnak, and any % or _ in the text acts as a wildcard. Empty text yields
                // %%, which matches every non-null name and returns the most popular landmarks up
                // to the limit.
                val statement: SQLiteStatement = _connection.prepare("\n        SELECT * FROM landmarks\n        WHERE name LIKE '%' || ? || '%'\n           OR city LIKE '%' || ? || '%'\n           OR type LIKE '%' || ? || '%'\n           OR name_ar LIKE '%' || ? || '%'\n        ORDER BY popularity DESC\n        LIMIT ?\n        ")
                try {
                    // Four positions are bound with the same text because each OR clause has its
                    // own placeholder; LIMIT takes position 5.
                    statement.bindText(1, text)
                    statement.bindText(2, text)
                    statement.bindText(3, text)
                    statement.bindText(4, text)
                    // In SQLite a negative LIMIT means no upper bound and 0 returns no rows, so a
                    // limit of -1 lists every match.
                    statement.bindLong(5, limit.toLong())
                    // Column positions are resolved once by name before stepping;
                    // getColumnIndexOrThrow throws if a column is missing from the result, so a
                    // schema rename fails here rather than reading the wrong value.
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
                    // step returns false after the last row, so a search with no match gives an
                    // empty list, not null.
                    while (statement.step()) {
                        val slug = statement.getText(slugIndex)
                        val name = statement.getText(nameIndex)
                        val nameAr = if (statement.isNull(nameArIndex)) null else statement.getText(nameArIndex)
                        val city = if (statement.isNull(cityIndex)) null else statement.getText(cityIndex)
                        val type = if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                        val era = if (statement.isNull(eraIndex)) null else statement.getText(eraIndex)
                        val thumbnail = if (statement.isNull(thumbnailIndex)) null else statement.getText(thumbnailIndex)
                        // featured is true for any nonzero value, matching the 1 or 0 that the
                        // insert adapter writes.
                        val featured = statement.getLong(featuredIndex).toInt() != 0
                        val popularity = statement.getLong(popularityIndex).toInt()
                        val detailJson = if (statement.isNull(detailJsonIndex)) null else statement.getText(detailJsonIndex)
                        val cachedAt = statement.getLong(cachedAtIndex)
                        // Arguments are passed by position, so their order must follow the
                        // LandmarkEntity constructor.
                        list.add(LandmarkEntity(slug, name, nameAr, city, type, era, thumbnail, featured, popularity, detailJson, cachedAt))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            else -> {
                val _connection = p1 as SQLiteConnection
                // The text goes to the FTS MATCH operator, so it is parsed as full-text query
                // syntax: words, quotes and operators change what matches, and malformed syntax
                // raises an error when the query runs. The join maps each FTS hit back to its
                // signs row by code, and without ORDER BY the row order is left to SQLite.
                val statement: SQLiteStatement = _connection.prepare("\n        SELECT signs.* FROM signs\n        JOIN signs_fts ON signs.code = signs_fts.code\n        WHERE signs_fts MATCH ?\n        LIMIT ?\n        ")
                try {
                    statement.bindText(1, text)
                    statement.bindLong(2, limit.toLong())
                    // signs.* limits the result to the columns of signs, so a name like code
                    // resolves to one column and is not duplicated by the FTS table.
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
                        val code = statement.getText(codeIndex)
                        val glyph = statement.getText(glyphIndex)
                        val transliteration = statement.getText(transliterationIndex)
                        val description = statement.getText(descriptionIndex)
                        val type = statement.getText(typeIndex)
                        val typeName = statement.getText(typeNameIndex)
                        val category = statement.getText(categoryIndex)
                        val categoryName = statement.getText(categoryNameIndex)
                        val reading = if (statement.isNull(readingIndex)) null else statement.getText(readingIndex)
                        // isPhonetic reads as true for any nonzero value.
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
                        list.add(SignEntity(code, glyph, transliteration, description, type, typeName, category, categoryName, reading, isPhonetic, funFact, speechText, pronunciationSound, pronunciationExample, logographicValue,
                                determinativeClass, exampleUsagesJson, relatedSignsJson, cachedAt))
                    }
                    // The list is the value of the try expression; finally closes the statement
                    // after the list is built and before it is returned.
                    list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
