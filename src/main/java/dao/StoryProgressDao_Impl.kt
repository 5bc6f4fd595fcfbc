/*
 * Backs StoryProgressDao with the story_progress table. loadAll and getProgress share a private
 * helper that prepares the SQL, binds the story id when one is given and maps each row into a
 * StoryProgressEntity. upsert writes one entity through a CacheInsertAdapter in a write
 * transaction. The statement is closed in finally whether the mapping succeeds or throws.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cache.CacheInsertAdapter
import com.talnetro.core.database.entity.StoryProgressEntity

class StoryProgressDao_Impl(
    private val __db: RoomDatabase
) : StoryProgressDao {
    /**
     * Built with argument 6; every value past 5 is the story_progress table.
     */
    private val adapter = CacheInsertAdapter(6)

    override suspend fun loadAll(): List<StoryProgressEntity> = query("SELECT * FROM story_progress", null)

    /**
     * An unknown story id yields an empty list, which firstOrNull turns into null.
     */
    override suspend fun getProgress(storyId: String): StoryProgressEntity? =
        query("SELECT * FROM story_progress WHERE story_id = ?", storyId).firstOrNull()

    /**
     * The second argument false marks a write, and the third, true, wraps it in a transaction.
     */
    override suspend fun upsert(progress: StoryProgressEntity): Unit = performSuspending(__db, false, true) { _connection ->
        adapter.insert(_connection, progress)
    }

    // Reads progress rows; [storyId], when given, binds the statement's one parameter.
    private suspend fun query(_sql: String, storyId: String?): List<StoryProgressEntity> =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // With a null storyId nothing is bound, because the loadAll SQL has no
                // placeholder.
                if (storyId != null) _stmt.bindText(1, storyId)
                val _columnIndexOfStoryId = getColumnIndexOrThrow(_stmt, "story_id")
                val _columnIndexOfChapterIndex = getColumnIndexOrThrow(_stmt, "chapter_index")
                val _columnIndexOfGlyphsLearnedJson = getColumnIndexOrThrow(_stmt, "glyphs_learned_json")
                val _columnIndexOfScore = getColumnIndexOrThrow(_stmt, "score")
                val _columnIndexOfCompleted = getColumnIndexOrThrow(_stmt, "completed")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result = ArrayList<StoryProgressEntity>()
                while (_stmt.step()) {
                    // completed is stored as an integer, so 0 gives false and any other value,
                    // such as 1, gives true; glyphs_learned_json is returned as raw text.
                    _result.add(StoryProgressEntity(
                        _stmt.getText(_columnIndexOfStoryId),
                        _stmt.getLong(_columnIndexOfChapterIndex).toInt(),
                        _stmt.getText(_columnIndexOfGlyphsLearnedJson),
                        _stmt.getLong(_columnIndexOfScore).toInt(),
                        _stmt.getLong(_columnIndexOfCompleted).toInt() != 0,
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
