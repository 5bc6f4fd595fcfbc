/*
 * Backs StoryCacheDao with the story_cache table. Both reads run one private query helper that
 * binds an optional id and maps each row into a StoryCacheEntity. The two upserts write through a
 * CacheInsertAdapter inside a write transaction. getStory reuses the list-returning helper and
 * keeps only its first element.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cache.CacheInsertAdapter
import com.talnetro.core.database.entity.StoryCacheEntity

class StoryCacheDao_Impl(
    private val __db: RoomDatabase
) : StoryCacheDao {
    /**
     * Built with argument 5, the story_cache table.
     */
    private val adapter = CacheInsertAdapter(5)

    /**
     * firstOrNull turns an empty result into null, so a missing id never throws.
     */
    override suspend fun getStory(id: String): StoryCacheEntity? =
        query("SELECT * FROM story_cache WHERE id = ?", id).firstOrNull()

    /**
     * Passing null skips the bind, and rows come back in ascending sort_order.
     */
    override suspend fun allStories(): List<StoryCacheEntity> = query("SELECT * FROM story_cache ORDER BY sort_order", null)

    override suspend fun upsert(story: StoryCacheEntity): Unit = performSuspending(__db, false, true) { _connection ->
        adapter.insert(_connection, story)
    }

    /**
     * All the stories go through one transaction, so the batch commits together.
     */
    override suspend fun upsertAll(stories: List<StoryCacheEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        adapter.insert(_connection, stories)
    }

    // Reads cached stories; [id], when given, binds the statement's one parameter.
    private suspend fun query(_sql: String, id: String?): List<StoryCacheEntity> =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Only a non-null id is bound, so the helper works with SQL that has zero or one
                // placeholder.
                if (id != null) _stmt.bindText(1, id)
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSummaryJson = getColumnIndexOrThrow(_stmt, "summary_json")
                val _columnIndexOfFullJson = getColumnIndexOrThrow(_stmt, "full_json")
                val _columnIndexOfSortOrder = getColumnIndexOrThrow(_stmt, "sort_order")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result = ArrayList<StoryCacheEntity>()
                while (_stmt.step()) {
                    // full_json is the only column checked for NULL; summary_json is read as
                    // required text.
                    _result.add(StoryCacheEntity(
                        _stmt.getText(_columnIndexOfId),
                        _stmt.getText(_columnIndexOfSummaryJson),
                        if (_stmt.isNull(_columnIndexOfFullJson)) null else _stmt.getText(_columnIndexOfFullJson),
                        _stmt.getLong(_columnIndexOfSortOrder).toInt(),
                        _stmt.getLong(_columnIndexOfUpdatedAt),
                    ))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    companion object
}
