/*
 * Checks the story repository's library and a story's structure, then its progress in both modes.
 * Signed out, progress is saved in Room and read back. Once a user is created, the progress flow
 * switches over, and each save shows up as an update. The updates are collected through a channel
 * so that each save can be matched to the map it produces.
 */
package app.repository

import app.di.TestServices
import app.firebase.AuthSource
import app.glyph.model.Decision
import app.glyph.model.GlyphQuestion
import app.glyph.model.StoryProgress
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoryRepositoryTest {


    @Test
    fun libraryAndStoryLoadAndProgressIsSavedThenSyncedOnceSignedIn() = runBlocking {
        TestServices().let { services ->
            val repository = services.storyRepository
            // The library comes in a fixed order, and the first story is marked beginner.
            val library = repository.loadStories().getOrThrow()
            assertEquals(listOf("scribes-first-day", "gift-of-life", "journey-of-the-sun"), library.map { it.id })
            assertEquals("beginner", library.first().difficulty)
            val story = repository.getStory("scribes-first-day").getOrThrow()
            // answers name an interaction by its index, so a decision keeps its place
            assertTrue(story.chapters[0].interactions[1] is GlyphQuestion)
            assertTrue(story.chapters[0].interactions[2] is Decision)

            // signed out, progress is kept in Room
            val local = StoryProgress("scribes-first-day", 1, listOf("G17"), 2, false)
            repository.saveProgress(local)
            assertEquals(local, repository.getProgress("scribes-first-day").first())
            assertEquals(mapOf("scribes-first-day" to local), repository.observeProgress().first())

            // signed in, each save reaches the Firestore listener
            AuthSource(FirebaseAuth.getInstance()).createUser("meryt@example.com", "Papyrus123")
            // An unlimited channel lets the collector send each update without waiting for the
            // test to receive it.
            val updates = Channel<Map<String, StoryProgress>>(Channel.UNLIMITED)
            // The collector runs as a child of runBlocking, which would not return while it runs,
            // so it is cancelled below.
            val listening = launch { repository.observeProgress().collect { updates.send(it) } }
            // The first update is an empty map: the progress saved while signed out is not part of
            // the signed-in flow.
            assertEquals(emptyMap<String, StoryProgress>(), updates.receive())
            val synced = StoryProgress("gift-of-life", 1, listOf("S34", "N5"), 3, true)
            repository.saveProgress(synced)
            assertEquals(mapOf("gift-of-life" to synced), updates.receive())
            listening.cancel()
            // After the collector is cancelled, getProgress still finds the synced entry.
            assertEquals(synced, repository.getProgress("gift-of-life").first())
        }
    }
}
