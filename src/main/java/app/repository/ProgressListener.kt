/*
 * Firestore listener that turns each query snapshot into a map from document id to StoryProgress
 * and pushes it into the producer channel. On a listen error it logs and launches
 * StoryProgressLoader on the IO dispatcher, so the channel still receives the locally stored
 * progress.
 */
package app.repository

import app.logging.AppLogger
import app.glyph.model.StoryProgress
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

class ProgressListener(
    private val scope: CoroutineScope,
    private val producer: ProducerScope<Map<String, StoryProgress>>,
    private val repository: StoryRepository,
) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        if (e != null) {
            AppLogger.warn(e, "All progress listen failed, falling back to Room")
            scope.launch(Dispatchers.IO) { StoryProgressLoader(repository, producer).load() }
            return
        }
        // Absent fields default to 0, an empty list or false, and a null snapshot produces an
        // empty map rather than skipping the send.
        val map = snapshot?.documents?.associate { doc ->
            doc.id to StoryProgress(
                storyId = doc.id,
                chapterIndex = doc.getLong("chapter_index")?.toInt() ?: 0,
                glyphsLearned = doc.get("glyphs_learned") as? List<String> ?: emptyList(),
                score = doc.getLong("score")?.toInt() ?: 0,
                completed = doc.getBoolean("completed") ?: false
            )
        } ?: emptyMap<String, StoryProgress>()
        // trySend does not suspend; if the channel cannot take the value, it is dropped instead of
        // blocking the Firestore callback.
        producer.trySend(map)
    }
}
