/*
 * Checks that FirestoreSync writes story progress under the signed-in user and that a snapshot
 * listener on storyProgress() receives the document. It then checks that saving after sign-out
 * returns false instead of writing. The default Firebase app is reset first, so the user created
 * here is the only one signed in.
 */
package app.firebase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirestoreSyncTest {

    @Test
    fun storyProgressWrittenForTheSignedInUserReachesTheListener() = runBlocking {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        val authSource = AuthSource(FirebaseAuth.getInstance())
        val sync = FirestoreSync(authSource, FirebaseFirestore.getInstance())
        authSource.createUser("tiye@example.com", "Scarab2024")

        val seen = ArrayList<List<DocumentSnapshot>>()
        // The listener is registered before the save, so it sees the collection both before and
        // after the write. It is removed before the assertions.
        val registration = sync.storyProgress()!!.addSnapshotListener(EventListener<QuerySnapshot> { snapshot, _ -> seen += snapshot!!.documents })
        assertTrue(sync.saveStoryProgress("nile-1", mapOf("chapter_index" to 2, "glyphs_learned" to listOf("A1", "G17"), "score" to 30, "completed" to false)))
        registration.remove()

        // Exactly two snapshots are expected: the empty collection at registration, then one
        // holding the saved document.
        assertEquals(listOf(0, 1), seen.map { it.size })
        val doc = seen.last().single()
        assertEquals("nile-1", doc.id)
        // Firestore returns integer fields as Long, so 2 is compared as 2L.
        assertEquals(2L, doc.getLong("chapter_index"))
        assertEquals(listOf("A1", "G17"), doc.get("glyphs_learned"))
        assertEquals(false, doc.getBoolean("completed"))

        // signed out, nothing is written
        authSource.clear()
        // With no user signed in, the call reports false instead of throwing.
        assertFalse(sync.saveStoryProgress("nile-1", mapOf("score" to 40)))
    }
}
