/*
 * Sends all locally stored story progress, keyed by story id, into the producer channel once,
 * without closing it.
 */
package app.repository

import app.glyph.model.StoryProgress
import kotlinx.coroutines.channels.ProducerScope

class StoryProgressLoader(
    private val repository: StoryRepository,
    private val producer: ProducerScope<Map<String, StoryProgress>>,
) {
    suspend fun load() {
        producer.trySend(repository.progressDao.loadAll().associate { it.storyId to repository.toModel(it) })
    }
}
