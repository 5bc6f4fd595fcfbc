/*
 * Streams one story's progress as a flow. Signed-in users get live snapshots of their
 * story_progress document in Firestore, while others get one Room read. Either way the flow stays
 * open until the collector cancels, and on that cancel the Firestore listener is removed.
 */
package app.repository

import app.glyph.model.StoryProgress
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class StoryProgressObserver(
    private val repository: StoryRepository,
    private val storyId: String,
) {
    operator fun invoke(): Flow<StoryProgress?> = callbackFlow {
        val userId = repository.auth.currentUser?.uid
        if (userId != null) {
            // Authenticated path — Firestore real-time listener.
            val docRef = repository.firestore.collection("users")
                .document(userId)
                .collection("story_progress")
                .document(storyId)
            val registration = docRef.addSnapshotListener { snap, error ->
                if (error != null || snap == null || !snap.exists()) {
                    // An error, a null snapshot and a missing document all emit null, so
                    // collectors see no difference between them; trySend is used because this
                    // callback cannot suspend.
                    trySend(null)
                } else {
                    trySend(
                        StoryProgress(
                            storyId = storyId,
                            chapterIndex = snap.getLong("chapter_index")?.toInt() ?: 0,
                            glyphsLearned = snap.get("glyphs_learned") as? List<String> ?: emptyList(),
                            score = snap.getLong("score")?.toInt() ?: 0,
                            completed = snap.getBoolean("completed") ?: false,
                        ),
                    )
                }
            }
            awaitClose { registration.remove() }
            // Returning here keeps the Room path from also running after the listener flow closes.
            return@callbackFlow
        }
        // Anonymous path — read from Room.
        val entity = repository.progressDao.getProgress(storyId)
        // The Room row is read once and not observed, so later local changes are not emitted.
        trySend(entity?.let { repository.toModel(it) })
        // Keep the flow open until the collector cancels.
        awaitClose()
    }
}
