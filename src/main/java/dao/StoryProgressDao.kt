package dao

import com.talnetro.core.database.entity.StoryProgressEntity

/**
 * Story progress kept on the device.
 */
interface StoryProgressDao {
    suspend fun loadAll(): List<StoryProgressEntity>

    suspend fun getProgress(storyId: String): StoryProgressEntity?

    /** Inserts the progress, replacing the row of the same story. */
    suspend fun upsert(progress: StoryProgressEntity)
}
