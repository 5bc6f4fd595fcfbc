package app.repository

import app.glyph.model.StoryProgress
import kotlinx.coroutines.channels.ProducerScope

class StoryProgressLoader(
    private val repository: StoryRepository,
    private val listener: ProducerScope<Map<String, StoryProgress>>,
) {
    suspend fun load() {
        // Sends one snapshot of all stored progress, keyed by story id, without observing later
        // changes.
        listener.trySend(repository.storyDataSource.loadAll().associate { it.storyId to repository.toModel(it) })
    }
}
