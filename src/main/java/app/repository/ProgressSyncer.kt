/*
 * Feeds a progress channel: a signed-in user's story_progress collection is streamed from
 * Firestore until the channel closes, and the listener is removed then; a signed-out user gets the
 * locally stored progress once.
 */
package app.repository

import app.glyph.model.StoryProgress
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ProgressSyncer(
    private val repository: StoryRepository,
    private val producer: ProducerScope<Map<String, StoryProgress>>,
) {
    suspend fun sync() {
        val uid = repository.auth.currentUser?.uid
        if (uid != null) {
            val registration = repository.firestore.collection("users").document(uid).collection("story_progress")
                .addSnapshotListener(ProgressListener(producer, producer, repository))
            producer.awaitClose { registration.remove() }
        } else {
            // Signed out: emit the locally stored progress once and keep the channel open
            producer.trySend(repository.progressDao.loadAll().associate { it.storyId to repository.toModel(it) })
            producer.awaitClose { }
        }
    }
}
