package app.stories.ui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.TestServices
import app.glyph.model.StoryProgress
import app.runMainLooperUntil
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
    fun theListShowsTheStoriesWithTheirProgressAndKeepsTheDifficultyChosen() {
        TestServices().let { services ->
            val progress = StoryProgress("gift-of-life", 1, listOf("S34"), 2, false)
            runBlocking { services.storyRepository.saveProgress(progress) }
            val saved = SavedStateHandle()
            val vm = services.viewModel<StoriesViewModel>(17, saved)
            runMainLooperUntil { vm.uiState.value.stories.isNotEmpty() && vm.uiState.value.progress.isNotEmpty() }
            assertEquals(listOf("scribes-first-day", "gift-of-life", "journey-of-the-sun"), vm.uiState.value.stories.map { it.id })
            assertEquals(mapOf("gift-of-life" to progress), vm.uiState.value.progress)

            vm.selectDifficulty("beginner")
            assertEquals("beginner", vm.uiState.value.selectedDifficulty)
            assertEquals("beginner", services.viewModel<StoriesViewModel>(17, saved).uiState.value.selectedDifficulty)

            vm.refresh()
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
            vm.toggleStoryFavorite("gift-of-life")
            assertEquals(setOf("gift-of-life"), vm.uiState.value.favorites)
            // signed out, the server refuses it, and the favourite is taken back
            runMainLooperUntil { vm.processingIds.isEmpty() }
            assertEquals(emptySet<String>(), vm.uiState.value.favorites)
        }
    }

    @Test
    fun theReaderChecksAnswersMovesOnAndSavesProgressThatANewReaderRestores() {
        TestServices().let { services ->
            val vm = reader(services, "scribes-first-day")
            runMainLooperUntil { vm.uiState.value.story != null }
            // interaction 1 asks which sign writes n: a wrong answer scores nothing, the right one a point and its glyph
            vm.submitAnswer(1, "G17")
            runMainLooperUntil { 1 in vm.uiState.value.interactionResults }
            assertFalse(vm.uiState.value.interactionResults.getValue(1).correct)
            vm.submitAnswer(1, "N35")
            runMainLooperUntil { vm.uiState.value.score == 1 }
            assertEquals(setOf("N35"), vm.uiState.value.glyphsLearned)
            assertEquals("N35", vm.uiState.value.interactionAnswers[1])
            val repository = services.storyRepository
            runMainLooperUntil { runBlocking { repository.getProgress("scribes-first-day").first() }?.score == 1 }

            vm.nextChapter()
            assertEquals(1, vm.uiState.value.currentChapter)
            runMainLooperUntil { runBlocking { repository.getProgress("scribes-first-day").first() }?.chapterIndex == 1 }
            // the new chapter's scene is generated on the server
            runMainLooperUntil { vm.uiState.value.sceneImageUrl != null }
            assertTrue(vm.uiState.value.sceneImageUrl!!.endsWith("images/chapters/scribes-first-day-1.png"))

            val again = reader(services, "scribes-first-day")
            runMainLooperUntil { again.uiState.value.currentChapter == 1 }
            assertEquals(1, again.uiState.value.score)
            assertEquals(setOf("N35"), again.uiState.value.glyphsLearned)
            again.prevChapter()
            assertEquals(0, again.uiState.value.currentChapter)
            again.prevChapter()
            assertEquals(0, again.uiState.value.currentChapter)
            runMainLooperUntil { runBlocking { repository.getProgress("scribes-first-day").first() }?.chapterIndex == 0 }
        }
    }

    @Test
    fun narrationMovesThroughTheChaptersParagraphsAndASecondTapStopsIt() {
        TestServices().let { services ->
            val vm = reader(services, "scribes-first-day")
            runMainLooperUntil { vm.uiState.value.story != null }
            val read = mutableListOf<Int>()
            CoroutineScope(Dispatchers.Unconfined).launch {
                vm.uiState.collect { if (read.lastOrNull() != it.narrationIndex) read += it.narrationIndex }
            }
            vm.speakChapter()
            assertTrue(vm.uiState.value.isNarrating)
            // a second tap stops it
            runMainLooperUntil { vm.uiState.value.narrationIndex >= 1 }
            vm.speakChapter()
            assertEquals(false to -1, vm.uiState.value.isNarrating to vm.uiState.value.narrationIndex)

            read.clear()
            vm.speakChapter()
            runMainLooperUntil { !vm.uiState.value.isNarrating }
            assertEquals(listOf(0, 1, 2, -1), read)
        }
    }
}
