/*
 * Pages the signs table, filtered on a single column (type or category) and ordered by code, and
 * maps each row into a SignEntity. The constructor fixes the filter, the page window and the mode.
 * invoke takes the SQLiteConnection, prepares the statement and binds the filter, limit and offset
 * in placeholder order. It then finds columns by name, steps through every row and closes the
 * statement in finally. The two branches differ only in the column named in the WHERE clause.
 */
package app.cache

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.talnetro.core.database.entity.SignEntity

/**
 * Mode 0 pages signs by type, and mode 1 pages signs by category.
 */
class SignListQuery(
    private val filterValue: Any?,
    private val limit: Int,
    private val offset: Int,
    private val mode: Int
) : (Any) -> Any? {
    /**
     * Returns an ArrayList of SignEntity, which is empty when no sign has the requested value. The
     * receiver must be a SQLiteConnection, or the cast throws.
     */
    override fun invoke(receiver: Any): Any? {
        // Every mode other than 0, not only 1, takes the category branch.
        when (mode) {
            0 -> {
                // A null or non-String filterValue throws here, before any statement is prepared,
                // so nothing is left open.
                val filterText = filterValue as String
                val connection = receiver as SQLiteConnection
                // ORDER BY code fixes the sequence that LIMIT and OFFSET slice. With limit 30,
                // offsets 0, 30 and 60 return the first, second and third pages of signs of that
                // type.
                val statement = connection.prepare("SELECT * FROM signs WHERE type = ? ORDER BY code LIMIT ? OFFSET ?")
                try {
                    statement.bindText(1, filterText)
                    statement.bindLong(2, this.limit.toLong())
                    statement.bindLong(3, this.offset.toLong())
                    // Lookups run once per call and throw if a column is missing, so a schema
                    // change fails here instead of moving values into the wrong fields.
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
                    // Rows are appended in the order step returns them, which is the ORDER BY
                    // order.
                    val list = ArrayList<SignEntity>()
                    while (statement.step()) {
                        // These eight text columns are read directly, with no isNull test.
                        val code = statement.getText(codeIndex)
                        val glyph = statement.getText(glyphIndex)
                        val transliteration = statement.getText(transliterationIndex)
                        val description = statement.getText(descriptionIndex)
                        val type = statement.getText(typeIndex)
                        val typeName = statement.getText(typeNameIndex)
                        val category = statement.getText(categoryIndex)
                        val categoryName = statement.getText(categoryNameIndex)
                        // Each optional column is tested with isNull first, so SQL NULL becomes
                        // Kotlin null instead of being read as text.
                        val reading = if (statement.isNull(readingIndex)) null else statement.getText(readingIndex)
                        // is_phonetic holds an integer flag: 0 gives false and 1 gives true.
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
                        // The constructor arguments follow the order of the columns read above,
                        // nineteen values in all.
                        list.add(SignEntity(code, glyph, transliteration, description, type, typeName, category, categoryName, reading, isPhonetic, funFact, speechText, pronunciationSound, pronunciationExample, logographicValue, determinativeClass, exampleUsagesJson, relatedSignsJson, cachedAt))
                    }
                    return list
                } finally {
                    // finally closes the statement on return and on any exception from binding,
                    // lookup or mapping.
                    statement.close()
                }
            }
            else -> {
                // The category branch has the same cast precondition on filterValue as the type
                // branch.
                val filterText = filterValue as String
                val connection = receiver as SQLiteConnection
                // The category column must match exactly. Only the WHERE column differs from the
                // type query, so pages follow the same code order.
                val statement = connection.prepare("SELECT * FROM signs WHERE category = ? ORDER BY code LIMIT ? OFFSET ?")
                try {
                    statement.bindText(1, filterText)
                    statement.bindLong(2, this.limit.toLong())
                    statement.bindLong(3, this.offset.toLong())
                    // Column lookup and row mapping repeat the type branch field for field. A
                    // change to SignEntity or to the sign columns has to be made in both branches.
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
                    // When offset is past the number of matching signs, step returns false at once
                    // and the list stays empty.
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
                    // Each call returns a new ArrayList.
                    return list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
