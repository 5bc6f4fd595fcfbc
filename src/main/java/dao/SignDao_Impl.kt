/*
 * Backs SignDao with the signs table. saveSigns writes a whole list through one CacheInsertAdapter
 * in a single write transaction, and getSign maps the one row matching a code column by column.
 * The paged, filtered and search reads hand a query object to performSuspending and cast the
 * untyped result to List<SignEntity>. CatalogQuery and SearchQuery take a final 1 here and 0 in
 * LandmarkDao, and SignListQuery takes 0 in byType and 1 in byCategory.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cache.CacheInsertAdapter
import app.cache.CatalogQuery
import app.cache.SearchQuery
import app.cache.SignDao
import app.cache.SignListQuery
import app.cache.SignPageQuery
import com.talnetro.core.database.entity.SignEntity

/**
 * Needed for the unchecked List<SignEntity> casts of the query-object reads.
 */
@Suppress("UNCHECKED_CAST")
class SignDao_Impl(
    private val __db: RoomDatabase
) : SignDao {
    /**
     * Built with argument 4, the signs table. LandmarkDao builds the same adapter type with 2.
     */
    private val adapter = CacheInsertAdapter(4)

    /**
     * An empty list still opens and commits a transaction; on a failure, none of the signs in the
     * list is written.
     */
    override suspend fun saveSigns(signs: List<SignEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        adapter.insert(_connection, signs)
    }

    /**
     * Returns null when no row has this code, and reads only the first row if several do.
     */
    override suspend fun getSign(code: String): SignEntity? {
        val _sql = "SELECT * FROM signs WHERE code = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, code)
                // All nineteen column indices are resolved before stepping, so a schema that lacks
                // any of them throws even when no row matches.
                val _columnIndexOfCode = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfGlyph = getColumnIndexOrThrow(_stmt, "glyph")
                val _columnIndexOfTransliteration = getColumnIndexOrThrow(_stmt, "transliteration")
                val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfTypeName = getColumnIndexOrThrow(_stmt, "type_name")
                val _columnIndexOfCategory = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfCategoryName = getColumnIndexOrThrow(_stmt, "category_name")
                val _columnIndexOfReading = getColumnIndexOrThrow(_stmt, "reading")
                val _columnIndexOfIsPhonetic = getColumnIndexOrThrow(_stmt, "is_phonetic")
                val _columnIndexOfFunFact = getColumnIndexOrThrow(_stmt, "fun_fact")
                val _columnIndexOfSpeechText = getColumnIndexOrThrow(_stmt, "speech_text")
                val _columnIndexOfPronunciationSound = getColumnIndexOrThrow(_stmt, "pronunciation_sound")
                val _columnIndexOfPronunciationExample = getColumnIndexOrThrow(_stmt, "pronunciation_example")
                val _columnIndexOfLogographicValue = getColumnIndexOrThrow(_stmt, "logographic_value")
                val _columnIndexOfDeterminativeClass = getColumnIndexOrThrow(_stmt, "determinative_class")
                val _columnIndexOfExampleUsagesJson = getColumnIndexOrThrow(_stmt, "example_usages_json")
                val _columnIndexOfRelatedSignsJson = getColumnIndexOrThrow(_stmt, "related_signs_json")
                val _columnIndexOfCachedAt = getColumnIndexOrThrow(_stmt, "cached_at")
                // The first eight columns are read without a null check. reading and the later
                // text columns become null when stored as NULL, and is_phonetic turns 0 into false
                // and any other integer into true.
                if (_stmt.step()) {
                    SignEntity(
                        _stmt.getText(_columnIndexOfCode),
                        _stmt.getText(_columnIndexOfGlyph),
                        _stmt.getText(_columnIndexOfTransliteration),
                        _stmt.getText(_columnIndexOfDescription),
                        _stmt.getText(_columnIndexOfType),
                        _stmt.getText(_columnIndexOfTypeName),
                        _stmt.getText(_columnIndexOfCategory),
                        _stmt.getText(_columnIndexOfCategoryName),
                        if (_stmt.isNull(_columnIndexOfReading)) null else _stmt.getText(_columnIndexOfReading),
                        _stmt.getLong(_columnIndexOfIsPhonetic).toInt() != 0,
                        if (_stmt.isNull(_columnIndexOfFunFact)) null else _stmt.getText(_columnIndexOfFunFact),
                        if (_stmt.isNull(_columnIndexOfSpeechText)) null else _stmt.getText(_columnIndexOfSpeechText),
                        if (_stmt.isNull(_columnIndexOfPronunciationSound)) null else _stmt.getText(_columnIndexOfPronunciationSound),
                        if (_stmt.isNull(_columnIndexOfPronunciationExample)) null else _stmt.getText(_columnIndexOfPronunciationExample),
                        if (_stmt.isNull(_columnIndexOfLogographicValue)) null else _stmt.getText(_columnIndexOfLogographicValue),
                        if (_stmt.isNull(_columnIndexOfDeterminativeClass)) null else _stmt.getText(_columnIndexOfDeterminativeClass),
                        if (_stmt.isNull(_columnIndexOfExampleUsagesJson)) null else _stmt.getText(_columnIndexOfExampleUsagesJson),
                        if (_stmt.isNull(_columnIndexOfRelatedSignsJson)) null else _stmt.getText(_columnIndexOfRelatedSignsJson),
                        _stmt.getLong(_columnIndexOfCachedAt),
                    )
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * limit and offset go to SignPageQuery unchanged.
     */
    override suspend fun allPage(limit: Int, offset: Int): List<SignEntity> =
        performSuspending(__db, true, false, SignPageQuery(limit, offset)) as List<SignEntity>

    /**
     * byType and byCategory build the same SignListQuery with the filter value first and differ
     * only in the final 0 or 1.
     */
    override suspend fun byType(type: String, limit: Int, offset: Int): List<SignEntity> =
        performSuspending(__db, true, false, SignListQuery(type, limit, offset, 0)) as List<SignEntity>

    override suspend fun byCategory(category: String, limit: Int, offset: Int): List<SignEntity> =
        performSuspending(__db, true, false, SignListQuery(category, limit, offset, 1)) as List<SignEntity>

    /**
     * The argument order is category then type; LandmarkDao's getCatalogPage fills the same first
     * two slots with type then city.
     */
    override suspend fun byCategoryAndType(category: String, type: String, limit: Int, offset: Int): List<SignEntity> =
        performSuspending(__db, true, false, CatalogQuery(category, type, limit, offset, 1)) as List<SignEntity>

    /**
     * ftsQuery is handed over unchanged, and no escaping happens in this method.
     */
    override suspend fun search(ftsQuery: String, limit: Int): List<SignEntity> =
        performSuspending(__db, true, false, SearchQuery(ftsQuery, limit, 1)) as List<SignEntity>

    companion object
}
