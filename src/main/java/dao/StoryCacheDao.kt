package dao

import com.talnetro.core.database.entity.StoryCacheEntity

/**
 * The offline copy of the story library.
 */
interface StoryCacheDao {
    suspend fun getStory(id: String): StoryCacheEntity?

    /** Every cached story in library order. */
    suspend fun allStories(): List<StoryCacheEntity>

    /** Inserts the story, replacing the row with the same id. */
    suspend fun upsert(story: StoryCacheEntity)

    suspend fun upsertAll(stories: List<StoryCacheEntity>)
}
