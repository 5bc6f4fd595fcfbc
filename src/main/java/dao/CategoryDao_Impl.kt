/*
 * Reads and rewrites the categories table through Room's connection helpers. replaceAll clears the
 * table and then writes the new list inside one write transaction, so the delete and the inserts
 * commit together. loadAll prepares one statement, maps every row to a CategoryEntity and closes
 * the statement in finally, even when a column lookup throws.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL
import app.cache.CacheInsertAdapter
import app.cache.CategoryDao
import com.talnetro.core.database.entity.CategoryEntity

/**
 * DAO for the categories table.
 */
class CategoryDao_Impl(__db: RoomDatabase) : CategoryDao {

    companion object

    val database: RoomDatabase = __db

    /**
     * Adapter 0 writes CategoryEntity rows into the categories table.
     */
    val insertAdapter: CacheInsertAdapter = CacheInsertAdapter(0)

    /**
     * The delete must run before the insert, and the third argument puts both in one transaction,
     * so an empty list leaves the table empty.
     */
    override suspend fun replaceAll(categories: List<CategoryEntity>): Unit = performSuspending(database, false, true) { _connection ->
        _connection.execSQL("DELETE FROM categories")
        insertAdapter.insert(_connection, categories)
    }

    override suspend fun loadAll(): List<CategoryEntity> {
        val _sql = "SELECT * FROM categories"
        return performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Each lookup throws if the column is absent, before any row is read.
                val _columnIndexOfCode = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfCount = getColumnIndexOrThrow(_stmt, "count")
                val _columnIndexOfCachedAt = getColumnIndexOrThrow(_stmt, "cachedAt")
                val _result = ArrayList<CategoryEntity>()
                while (_stmt.step()) {
                    // count is read as a 64-bit integer and narrowed to Int here.
                    _result.add(CategoryEntity(
                        _stmt.getText(_columnIndexOfCode),
                        _stmt.getText(_columnIndexOfName),
                        _stmt.getLong(_columnIndexOfCount).toInt(),
                        _stmt.getLong(_columnIndexOfCachedAt),
                    ))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }
}
