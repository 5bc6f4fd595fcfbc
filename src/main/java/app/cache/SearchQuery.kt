package app.cache

import H2.k_2
import M2.a_2
import M2.c_2
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.database.entity.SignEntity

/**
 * Text search run on a connection: landmarks when [entity] is 0, otherwise signs through the FTS table.
 */
class SearchQuery(val text: String, val limit: Int, val entity: Int) : c8.c_2 {

    /**
     * p1 must be the connection, or the cast throws ClassCastException. Returns a list of
     * LandmarkEntity for entity 0 and of SignEntity for every other value; the list is empty when
     * nothing matches.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.entity) {
            0 -> {
                val _connection = p1 as a_2
                // Each '%' || ? || '%' is a substring test, so text is bound once per placeholder.
                // An empty text makes the pattern '%%', which matches any non-null value, so the
                // most popular landmarks come back up to limit. LIKE treats % and _ inside text as
                // wildcards, and a NULL column never matches.
                val statement: c_2 = _connection.k0("\n        SELECT * FROM landmarks\n        WHERE name LIKE '%' || ? || '%'\n           OR city LIKE '%' || ? || '%'\n           OR type LIKE '%' || ? || '%'\n           OR name_ar LIKE '%' || ? || '%'\n        ORDER BY popularity DESC\n        LIMIT ?\n        ")
                try {
                    statement.U(1, text)
                    statement.U(2, text)
                    statement.U(3, text)
                    statement.U(4, text)
                    // SQLite treats a negative LIMIT as no upper bound, and 0 returns no rows.
                    statement.j(5, limit.toLong())
                    // Columns are looked up by name once, before the loop, so the column order of
                    // SELECT * does not matter.
                    val slugIndex = k_2.g(statement, "slug")
                    val nameIndex = k_2.g(statement, "name")
                    val nameArIndex = k_2.g(statement, "name_ar")
                    val cityIndex = k_2.g(statement, "city")
                    val typeIndex = k_2.g(statement, "type")
                    val eraIndex = k_2.g(statement, "era")
                    val thumbnailIndex = k_2.g(statement, "thumbnail")
                    val featuredIndex = k_2.g(statement, "featured")
                    val popularityIndex = k_2.g(statement, "popularity")
                    val detailJsonIndex = k_2.g(statement, "detail_json")
                    val cachedAtIndex = k_2.g(statement, "cached_at")
                    val list = ArrayList<LandmarkEntity>()
                    while (statement.d0()) {
                        val slug = statement.q(slugIndex)
                        val name = statement.q(nameIndex)
                        val nameAr = if (statement.Z(nameArIndex)) null else statement.q(nameArIndex)
                        val city = if (statement.Z(cityIndex)) null else statement.q(cityIndex)
                        val type = if (statement.Z(typeIndex)) null else statement.q(typeIndex)
                        val era = if (statement.Z(eraIndex)) null else statement.q(eraIndex)
                        val thumbnail = if (statement.Z(thumbnailIndex)) null else statement.q(thumbnailIndex)
                        // CacheInsertAdapter stores this as 1 or 0, and any non-zero value reads
                        // as true.
                        val featured = statement.T(featuredIndex).toInt() != 0
                        val popularity = statement.T(popularityIndex).toInt()
                        val detailJson = if (statement.Z(detailJsonIndex)) null else statement.q(detailJsonIndex)
                        val cachedAt = statement.T(cachedAtIndex)
                        list.add(LandmarkEntity(slug, name, nameAr, city, type, era, thumbnail, featured, popularity, detailJson, cachedAt))
                    }
                    list
                } finally {
                    // The statement is closed on every path, including a failed bind or read.
                    statement.close()
                }
            }
            else -> {
                val _connection = p1 as a_2
                // text is parsed as an FTS MATCH expression, not a plain substring. Words, quotes
                // and operators such as OR change what matches, and a malformed expression makes
                // the query fail. Only signs columns are returned, so the name lookups below see
                // no signs_fts columns. With no ORDER BY, which rows fill the limit is not
                // defined.
                val statement: c_2 = _connection.k0("\n        SELECT signs.* FROM signs\n        JOIN signs_fts ON signs.code = signs_fts.code\n        WHERE signs_fts MATCH ?\n        LIMIT ?\n        ")
                try {
                    statement.U(1, text)
                    statement.j(2, limit.toLong())
                    val codeIndex = k_2.g(statement, "code")
                    val glyphIndex = k_2.g(statement, "glyph")
                    val transliterationIndex = k_2.g(statement, "transliteration")
                    val descriptionIndex = k_2.g(statement, "description")
                    val typeIndex = k_2.g(statement, "type")
                    val typeNameIndex = k_2.g(statement, "type_name")
                    val categoryIndex = k_2.g(statement, "category")
                    val categoryNameIndex = k_2.g(statement, "category_name")
                    val readingIndex = k_2.g(statement, "reading")
                    val isPhoneticIndex = k_2.g(statement, "is_phonetic")
                    val funFactIndex = k_2.g(statement, "fun_fact")
                    val speechTextIndex = k_2.g(statement, "speech_text")
                    val pronunciationSoundIndex = k_2.g(statement, "pronunciation_sound")
                    val pronunciationExampleIndex = k_2.g(statement, "pronunciation_example")
                    val logographicValueIndex = k_2.g(statement, "logographic_value")
                    val determinativeClassIndex = k_2.g(statement, "determinative_class")
                    val exampleUsagesJsonIndex = k_2.g(statement, "example_usages_json")
                    val relatedSignsJsonIndex = k_2.g(statement, "related_signs_json")
                    val cachedAtIndex = k_2.g(statement, "cached_at")
                    val list = ArrayList<SignEntity>()
                    while (statement.d0()) {
                        val code = statement.q(codeIndex)
                        val glyph = statement.q(glyphIndex)
                        val transliteration = statement.q(transliterationIndex)
                        val description = statement.q(descriptionIndex)
                        val type = statement.q(typeIndex)
                        val typeName = statement.q(typeNameIndex)
                        val category = statement.q(categoryIndex)
                        val categoryName = statement.q(categoryNameIndex)
                        val reading = if (statement.Z(readingIndex)) null else statement.q(readingIndex)
                        val isPhonetic = statement.T(isPhoneticIndex).toInt() != 0
                        val funFact = if (statement.Z(funFactIndex)) null else statement.q(funFactIndex)
                        val speechText = if (statement.Z(speechTextIndex)) null else statement.q(speechTextIndex)
                        val pronunciationSound = if (statement.Z(pronunciationSoundIndex)) null else statement.q(pronunciationSoundIndex)
                        val pronunciationExample = if (statement.Z(pronunciationExampleIndex)) null else statement.q(pronunciationExampleIndex)
                        val logographicValue = if (statement.Z(logographicValueIndex)) null else statement.q(logographicValueIndex)
                        val determinativeClass = if (statement.Z(determinativeClassIndex)) null else statement.q(determinativeClassIndex)
                        val exampleUsagesJson = if (statement.Z(exampleUsagesJsonIndex)) null else statement.q(exampleUsagesJsonIndex)
                        val relatedSignsJson = if (statement.Z(relatedSignsJsonIndex)) null else statement.q(relatedSignsJsonIndex)
                        val cachedAt = statement.T(cachedAtIndex)
                        list.add(SignEntity(code, glyph, transliteration, description, type, typeName, category, categoryName, reading, isPhonetic, funFact, speechText, pronunciationSound, pronunciationExample, logographicValue,
                                determinativeClass, exampleUsagesJson, relatedSignsJson, cachedAt))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
