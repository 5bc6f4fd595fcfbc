package app.repository

import app.glyph.model.StoryProgress
import kotlinx.coroutines.channels.ProducerScope

/**
 * Reads the persisted reading progress for [storyId] from the story data source
 * and sends it to [producer]. Sends `null` when the reader has not touched the
 * story yet.
 *
 * @param storyId ID of the story to observe.
 * @param producer Channel receiving the current progress, or `null` for an
 *   untouched story.
 */
internal suspend fun StoryRepository.loadStoryProgress(
    storyId: String,
    producer: ProducerScope<StoryProgress?>,
) {
    val entity = progressDao.getProgress(storyId)
    // trySend never suspends. If the channel is full or closed, the value is dropped instead of
    // being waited on.
    producer.trySend(entity?.let { toModel(it) })
}
