/*
 * Reads one page of the whole signs table, ordered by code, from the SQLiteConnection passed to
 * invoke, and maps each row into a SignEntity. The constructor captures the page window. invoke
 * binds limit and offset, finds the nineteen columns by name, steps until the rows run out and
 * closes the statement in finally. No filter is applied, which fits the allPage contract that
 * SignDao declares.
 */
package app.cache

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.talnetro.core.database.entity.SignEntity

/**
 * limit and offset count rows: limit 50 with offset 100 selects rows 101 to 150 of the
 * code-ordered table.
 */
class SignPageQuery(
    private val limit: Int,
    private val offset: Int
) : (Any) -> Any? {
    /**
     * Returns an ArrayList of SignEntity, which is empty when offset is at or past the row count.
     * A receiver other than SQLiteConnection throws on the cast.
     */
    override fun invoke(receiver: Any): Any? {
        val connection = receiver as SQLiteConnection
        val statement = connection.prepare("SELECT * FROM signs ORDER BY code LIMIT ? OFFSET ?")
        try {
            // Placeholders are numbered from 1, with limit first and offset second, matching their
            // order in the SQL.
            statement.bindLong(1, this.limit.toLong())
            statement.bindLong(2, this.offset.toLong())
            // Indices are found by name once, so the mapping does not depend on the column order
            // that SELECT * produces.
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
                // Nullable columns are tested with isNull before they are read, so SQL NULL
                // becomes Kotlin null.
                val reading = if (statement.isNull(readingIndex)) null else statement.getText(readingIndex)
                // A stored 0 gives false and any other integer gives true.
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
            // The statement is closed whether the loop finishes or an exception is thrown.
            statement.close()
        }
    }
}
