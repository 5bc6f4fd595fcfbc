package app.firebase

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

/**
 * The signed-in user's data in Cloud Firestore, kept under users/{uid}.
 */
class FirestoreSync(
    private val authSource: AuthSource,
    private val firestore: FirebaseFirestore,
) {

    fun usersCollection(): CollectionReference = firestore.collection("users")

    /** users/{uid}/story_progress of the signed-in user (one document per story id); null when signed out. */
    fun storyProgress(): CollectionReference? =
        authSource.currentUser?.uid?.let { usersCollection().document(it).collection("story_progress") }

    /**
     * Writes the progress [fields] of [storyId] for the signed-in user. Returns false, writing
     * nothing, when no user is signed in.
     */
    suspend fun saveStoryProgress(storyId: String, fields: Map<String, Any?>): Boolean {
        val collection = storyProgress() ?: return false
        collection.document(storyId).set(fields).await()
        return true
    }
}
