/*
 * Compose tests of the home screen in an app launched signed in through launchSignedIn. The first
 * test reads the counters, then changes the account's data through the app's own repositories
 * taken from the generated application component. It pulls down to refresh and waits for the new
 * counter values. The second test opens the stories card as pages and checks that tapping a story
 * title closes its card again.
 */
package app.home

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import app.di.ApplicationComponent
import app.glyph.model.ScanResult
import app.glyph.model.StoryProgress
import app.repository.FavoriteRepository
import app.repository.ReadingRepository
import app.repository.StoryRepository
import com.talnetro.app.TalnetroApplication
import com.talnetro.app.launchSignedIn
import com.talnetro.app.list
import com.talnetro.app.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Polls for up to 10 seconds until the node labelled [label] also holds the text of [value].
     * runCatching turns a missing node or a failed assertion into false, so waitUntil keeps trying
     * instead of failing at once.
     */
    private fun counter(label: String, value: Int) =
        rule.waitUntil(10_000) { runCatching { rule.onNodeWithText(label).assert(hasText(value.toString())) }.isSuccess }

    @Test
    fun homeShowsTheUserAndTheirCountersAndPullingDownReloadsThem() {
        launchSignedIn(rule, "home@gmail.com").use {
            rule.waitForText("home@gmail.com")
            counter("Favourites", 0)
            counter("Glyphs learned", 0)

            // The account gains a favourite on the server, two stories' progress and a scan.
            val component = ApplicationProvider.getApplicationContext<TalnetroApplication>().generatedComponent() as ApplicationComponent
            // The repositories write to the server and local store directly, so the screen learns
            // of these changes only when it reloads.
            runBlocking {
                (component.provider33.get() as FavoriteRepository).addFavorite("glyph", "A1").getOrThrow()
                val stories = component.provider5.get() as StoryRepository
                stories.saveProgress(StoryProgress("nile", 3, listOf("A1", "G17"), 30, true))
                stories.saveProgress(StoryProgress("pyramid", 1, listOf("G17", "N35"), 10, false))
                val scan = ScanResult(
                    1, emptyList(), "nfr", "F35", "rtl", "horizontal", "good", null, 1.0, 1.0, 1.0, 1.0, 4.0,
                    "auto", "digest", null, false, emptyList(), null,
                )
                (component.provider44.get() as ReadingRepository).saveScan(scan, "scan.png").getOrThrow()
            }
            // Swiping down on the scrollable content triggers the reload, and the new counter
            // values are awaited only after it.
            rule.onNode(hasScrollAction()).performTouchInput { swipeDown() }
            counter("Favourites", 1)
            // Glyphs learned is 3 because the two stories' lists, A1 and G17 then G17 and N35,
            // share G17, leaving A1, G17 and N35.
            counter("Glyphs learned", 3)
            // Only the nile progress has completed set to true, so the count is 1.
            counter("Stories completed", 1)
            counter("Scans", 1)
        }
    }

    @Test
    fun theStoriesCardOpensTheStoriesAsPagesAndAPageOpensItsCardUntilTapped() {
        launchSignedIn(rule, "cards@gmail.com").use {
            rule.waitForText("cards@gmail.com")
            // The card sits further down the scrollable home, so it is scrolled into view before
            // its list can be found.
            rule.onNode(hasScrollAction()).performScrollToNode(hasText("Stories to discover"))
            val list = rule.list("Stories to discover")
            rule.onNodeWithText("Stories to discover").performClick()
            // Scrolling the pages until the first page's label shows makes that page's summary
            // available to the check that follows.
            list.performScrollToNode(hasText("Story 1 of 3"))
            rule.onNodeWithText("Young Ahmose joins the House of Life and learns his first signs.").assertIsDisplayed()
            rule.onNodeWithText("Story 1 of 3").performClick()
            list.performScrollToNode(hasText("beginner"))
            rule.onNodeWithText("The Scribe's First Day").performClick()
            // The card counts as closed once no node shows the difficulty label any more.
            // waitUntil leaves time for the change to settle.
            rule.waitUntil(5_000) { rule.onAllNodesWithText("beginner").fetchSemanticsNodes().isEmpty() }
        }
    }
}
