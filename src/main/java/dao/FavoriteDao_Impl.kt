/*
 * Stores favourites in the favorites table. Writes go through insertAdapter or a prepared DELETE
 * inside a write transaction. Every read goes through the private query helper, which takes the
 * SQL and an optional item type to bind, so getAll and getLandmarkFavorites share one row mapping.
 * The landmark-only read and the landmark-only delete bind the same literal "landmark", so both
 * act on the same set of rows.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cache.CacheInsertAdapter
import app.cache.FavoriteDao
import com.talnetro.core.database.entity.FavoriteEntity

/**
 * DAO for the favorites table.
 */
class FavoriteDao_Impl(__db: RoomDatabase) : FavoriteDao {

        companion object

        val database: RoomDatabase = __db

        /**
         * Adapter 1 writes FavoriteEntity rows into the favorites table.
         */
        val insertAdapter: CacheInsertAdapter = CacheInsertAdapter(1)

        /**
         * The second argument false marks the block as a write and the third, true, runs it in a
         * transaction; the read paths below pass true, false instead.
         */
        override suspend fun insert(favorite: FavoriteEntity): Unit = performSuspending(database, false, true) { _connection ->
                insertAdapter.insert(_connection, favorite)
        }

        override suspend fun insertAll(favorites: List<FavoriteEntity>): Unit = performSuspending(database, false, true) { _connection ->
                insertAdapter.insert(_connection, favorites)
        }

        /**
         * Passing null leaves the statement with no bound parameters, which matches SQL that has
         * no placeholder.
         */
        override suspend fun getAll(): List<FavoriteEntity> = query("SELECT * FROM favorites", null)

        override suspend fun getLandmarkFavorites(): List<FavoriteEntity> =
                query("SELECT * FROM favorites WHERE item_type = ?", "landmark")

        /**
         * Rows of other item types stay; only those whose item_type equals "landmark" are removed.
         */
        override suspend fun deleteAllLandmarkFavorites(): Unit = performSuspending(database, false, true) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM favorites WHERE item_type = ?")
                try {
                        _stmt.bindText(1, "landmark")
                        // step executes the DELETE; its Boolean result is not used because a
                        // DELETE returns no rows.
                        _stmt.step()
                } finally {
                        _stmt.close()
                }
        }

        /**
         * Parameters are bound by 1-based position, so itemId fills the first ? and itemType the
         * second; a pair that matches no row deletes nothing.
         */
        override suspend fun delete(itemId: String, itemType: String): Unit = performSuspending(database, false, true) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM favorites WHERE item_id = ? AND item_type = ?")
                try {
                        _stmt.bindText(1, itemId)
                        _stmt.bindText(2, itemType)
                        _stmt.step()
                } finally {
                        _stmt.close()
                }
        }

        // Reads favourites rows; [itemType], when given, binds the statement's one parameter.
        private suspend fun query(_sql: String, itemType: String?): List<FavoriteEntity> =
                performSuspending(database, true, false) { _connection ->
                        val _stmt: SQLiteStatement = _connection.prepare(_sql)
                        try {
                                // Binding happens before the first step so that the WHERE clause
                                // sees the value.
                                if (itemType != null) _stmt.bindText(1, itemType)
                                val _columnIndexOfItemType = getColumnIndexOrThrow(_stmt, "item_type")
                                val _columnIndexOfItemId = getColumnIndexOrThrow(_stmt, "item_id")
                                val _columnIndexOfCachedAt = getColumnIndexOrThrow(_stmt, "cached_at")
                                val _result = ArrayList<FavoriteEntity>()
                                while (_stmt.step()) {
                                        _result.add(FavoriteEntity(
                                                _stmt.getText(_columnIndexOfItemType),
                                                _stmt.getText(_columnIndexOfItemId),
                                                _stmt.getLong(_columnIndexOfCachedAt),
                                        ))
                                }
                                _result
                        } finally {
                                _stmt.close()
                        }
                }
}
