/*
 * Reads and writes the landmarks table. Single and batch inserts go through one CacheInsertAdapter
 * inside a write transaction, and insertAllPreserveDetails runs the LandmarkDao default body
 * inside one transaction. The lookup by slug maps columns by name into a LandmarkEntity. Catalog
 * pages and text search hand a CatalogQuery or SearchQuery to performSuspending and cast the
 * untyped result to a list.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cache.CacheInsertAdapter
import app.cache.CatalogQuery
import app.cache.LandmarkDao
import app.cache.SearchQuery
import com.talnetro.core.database.entity.LandmarkEntity

/**
 * The suppression covers the casts of the untyped performSuspending results in getCatalogPage and
 * search.
 */
@Suppress("UNCHECKED_CAST")
class LandmarkDao_Impl(
    private val __db: RoomDatabase
) : LandmarkDao {
    /**
     * Built with argument 2. SignDao builds the same adapter type with 4.
     */
    private val adapter = CacheInsertAdapter(2)

    override suspend fun insert(landmark: LandmarkEntity): Unit = performSuspending(__db, false, true) { _connection ->
        adapter.insert(_connection, landmark)
    }

    override suspend fun insertAll(landmarks: List<LandmarkEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        adapter.insert(_connection, landmarks)
    }

    /**
     * Every statement issued by the inherited body commits or rolls back as a unit, so a failure
     * part way leaves the table as it was before the call.
     */
    override suspend fun insertAllPreserveDetails(landmarks: List<LandmarkEntity>): Unit = performInTransactionSuspending(__db) {
        super.insertAllPreserveDetails(landmarks)
    }

    /**
     * Returns at most one entity: only the first matching row is read, and null comes back when no
     * row has this slug.
     */
    override suspend fun query(slug: String): LandmarkEntity? {
        val _sql = "SELECT * FROM landmarks WHERE slug = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, slug)
                val _columnIndexOfSlug = getColumnIndexOrThrow(_stmt, "slug")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfNameAr = getColumnIndexOrThrow(_stmt, "name_ar")
                val _columnIndexOfCity = getColumnIndexOrThrow(_stmt, "city")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfEra = getColumnIndexOrThrow(_stmt, "era")
                val _columnIndexOfThumbnail = getColumnIndexOrThrow(_stmt, "thumbnail")
                val _columnIndexOfFeatured = getColumnIndexOrThrow(_stmt, "featured")
                val _columnIndexOfPopularity = getColumnIndexOrThrow(_stmt, "popularity")
                val _columnIndexOfDetailJson = getColumnIndexOrThrow(_stmt, "detail_json")
                val _columnIndexOfCachedAt = getColumnIndexOrThrow(_stmt, "cached_at")
                // Nullable columns are tested with isNull before getText. featured is stored as an
                // integer, so 0 becomes false and any other value, such as 1, becomes true.
                if (_stmt.step()) {
                    LandmarkEntity(
                        _stmt.getText(_columnIndexOfSlug),
                        _stmt.getText(_columnIndexOfName),
                        if (_stmt.isNull(_columnIndexOfNameAr)) null else _stmt.getText(_columnIndexOfNameAr),
                        if (_stmt.isNull(_columnIndexOfCity)) null else _stmt.getText(_columnIndexOfCity),
                        if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType),
                        if (_stmt.isNull(_columnIndexOfEra)) null else _stmt.getText(_columnIndexOfEra),
                        if (_stmt.isNull(_columnIndexOfThumbnail)) null else _stmt.getText(_columnIndexOfThumbnail),
                        _stmt.getLong(_columnIndexOfFeatured).toInt() != 0,
                        _stmt.getLong(_columnIndexOfPopularity).toInt(),
                        if (_stmt.isNull(_columnIndexOfDetailJson)) null else _stmt.getText(_columnIndexOfDetailJson),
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
     * A null type or city is passed on as is; the final 0 is the same argument that SignDao sets
     * to 1.
     */
    override suspend fun getCatalogPage(type: String?, city: String?, limit: Int, offset: Int): List<LandmarkEntity> =
        performSuspending(__db, true, false, CatalogQuery(type, city, limit, offset, 0)) as List<LandmarkEntity>

    /**
     * SearchQuery gets 0 here and 1 in SignDao. The cast checks only that the result is a List, so
     * a wrong element type surfaces only when an element is used.
     */
    override suspend fun search(text: String, limit: Int): List<LandmarkEntity> =
        performSuspending(__db, true, false, SearchQuery(text, limit, 0)) as List<LandmarkEntity>

    companion object
}
