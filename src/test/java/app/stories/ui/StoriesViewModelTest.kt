/*
 * Tests the story library and reader view models directly. Each is built through TestServices with
 * a SavedStateHandle, and the tests advance it by running the main looper until a state condition
 * holds. The cases cover the difficulty kept in saved state and refresh, favourite toggles sent
 * one at a time and rolled back on refusal, narration order and cancellation, and an answer whose
 * result lands after the reader has moved on.
 */
package app.stories.ui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.TestServices
import app.runMainLooperUntil
import com.talnetro.app.playedFromCache
import com.talnetro.app.waitForQuietNetwork
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoriesViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // the Auth stand-in keeps its user for the default app across tests
        FirebaseAuth.getInstance().signOut()
    }

    /** The reader as SwitchingProvider builds it (id 18), on the StoryReader route of [storyId]. */
    private fun reader(services: TestServices, storyId: String) = services.viewModel<StoryViewModel>(18, SavedStateHandle(mapOf("storyId" to storyId)))

    @Test
    fun theDifficultyChosenIsKeptInSavedStateAndRefreshLoadsTheLibraryAgain() {
        TestServices().let { services ->
            val saved = SavedStateHandle()
            val vm = services.viewModel<StoriesViewModel>(17, saved)
            vm.selectDifficulty("beginner")
            // A second view model built on the same handle reads the choice back, so it lives in
            // saved state and not only in the first instance.
            assertEquals("beginner", services.viewModel<StoriesViewModel>(17, saved).uiState.value.selectedDifficulty)

            vm.refresh()
            // The flag is already set when refresh returns, and it is cleared once loading ends.
            assertTrue(vm.uiState.value.isRefreshing)
            runMainLooperUntil { !vm.uiState.value.isRefreshing }
            assertEquals(3, vm.uiState.value.stories.size)
        }
    }

    @Test
    fun aFavouriteToggleSendsOneRequestAtATimeAndIsUndoneWhenRefused() {
        TestServices().let { services ->
            val vm = services.viewModel<StoriesViewModel>(17)
            vm.toggleStoryFavorite("gift-of-life")
            // shown at once; a second tap while the request runs is ignored
            assertEquals(setOf("gift-of-life"), vm.uiState.value.favorites)
            // If this call were not ignored, it would remove the favourite added just before.
            vm.toggleStoryFavorite("gift-of-life")
            assertEquals(setOf("gift-of-life"), vm.uiState.value.favorites)
            // signed out, the server refuses it, and the favourite is taken back
            runMainLooperUntil { vm.processingIds.isEmpty() }
            assertEquals(emptySet<String>(), vm.uiState.value.favorites)
        }
    }

    @Test
    fun narrationReadsTheChaptersParagraphsInOrderAndThenEnds() {
        TestServices().let { services ->
            val vm = reader(services, "scribes-first-day")
            runMainLooperUntil { vm.uiState.value.story != null }
            val read = mutableListOf<Int>()
            CoroutineScope(Dispatchers.Unconfined).launch {
                // Only changes of the index are recorded, so repeated emissions for the same
                // paragraph add nothing.
                vm.uiState.collect { if (read.lastOrNull() != it.narrationIndex) read += it.narrationIndex }
            }
            vm.speakChapter()
            runMainLooperUntil { !vm.uiState.value.isNarrating }
            // -1 marks no paragraph, before and after; 0, 1 and 2 are the chapter's paragraphs,
            // read in order.
            assertEquals(listOf(-1, 0, 1, 2, -1), read)
        }
    }

    @Test
    fun narrationStoppedWhileItsAudioIsFetchedPlaysNothing() {
        TestServices().let { services ->
            val vm = reader(services, "scribes-first-day")
            runMainLooperUntil { vm.uiState.value.story != null }
            // Must run before speakChapter so that its media info provider is installed before any
            // clip reaches the player.
            val played = playedFromCache("story_tts_")
            vm.speakChapter()
            // the second tap comes while the first paragraph's audio is still on its way
            vm.speakChapter()
            // Lets the pending audio request finish, so the fetched clip has arrived before the
            // check.
            waitForQuietNetwork()
            assertFalse(played())
        }
    }

    @Test
    fun anAnswerThatArrivesAfterTheReaderMovesOnCountsForItsOwnChapter() {
        TestServices().let { services ->
            val vm = reader(services, "scribes-first-day")
            runMainLooperUntil { vm.uiState.value.story != null }
            // chapter 1's discovery of G17, then on to chapter 2, whose first interaction is D21
            vm.submitAnswer(0, "G17")
            // Called before the answer's result comes back, which is the case under test.
            vm.nextChapter()
            runMainLooperUntil { vm.uiState.value.glyphsLearned.isNotEmpty() }
            assertEquals(setOf("G17"), vm.uiState.value.glyphsLearned)
            // The late result is not recorded against chapter 2.
            assertTrue(vm.uiState.value.interactionResults.isEmpty())
        }
    }
}
