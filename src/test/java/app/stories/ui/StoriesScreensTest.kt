/*
 * Exercises the story library and reader through the real activity under Robolectric, on a screen
 * tall enough to show a whole chapter without scrolling. Each test signs in through launchSignedIn
 * with its own address and reaches the library by the Stories tab. The tests cover difficulty
 * filtering and favourites kept on the server, answer checking and chapter navigation, narration
 * start and stop, and the end-of-story panel. Waits on text sit between taps because the library,
 * chapters and answer results arrive asynchronously.
 */
package app.stories.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talnetro.app.MainActivity
import com.talnetro.app.TalnetroApplication
import com.talnetro.app.launchSignedIn
import com.talnetro.app.waitForServerFavorite
import com.talnetro.app.waitForQuietNetwork
import com.talnetro.app.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** The story library and the reader, reached by the Stories tab; a tall screen shows a whole chapter. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class StoriesScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Used where a change should remove text, such as a filter hiding stories, since the removal
     * is not immediate.
     */
    private fun waitForNo(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Opens the Stories tab, then the story [title] at the chapter the reader reached. */
    private fun openStory(title: String) {
        rule.onNodeWithText("Stories").performClick()
        // The library loads asynchronously, so the title must appear before it can be tapped.
        rule.waitForText(title)
        rule.onNodeWithText(title).performClick()
    }

    @Test
    fun theLibraryListsTheStoriesFiltersThemByDifficultyAndKeepsAFavouriteOnTheServer() {
        // Kept for the second launch, which takes the launcher intent from the application.
        val app = ApplicationProvider.getApplicationContext<TalnetroApplication>()
        launchSignedIn(rule, "story-library@gmail.com").use {
            rule.onNodeWithText("Stories").performClick()
            rule.waitForText("The Scribe's First Day")
            rule.onNodeWithText("Young Ahmose joins the House of Life and learns his first signs.").assertExists()
            rule.onNodeWithText("Journey of the Sun").assertExists()
            rule.onNodeWithText("Intermediate").performClick()
            // The beginner story disappearing shows that the filter has applied; the other story
            // must then be gone as well.
            waitForNo("The Scribe's First Day")
            rule.onNodeWithText("Journey of the Sun").assertDoesNotExist()
            // The library's favourites come from the server before the tap.
            waitForQuietNetwork()
            // The lookup by content description needs exactly one match, so after the Intermediate
            // filter exactly one story without a favourite is listed.
            rule.onNodeWithContentDescription("Add to favourites").performClick()
            rule.onNodeWithContentDescription("Remove from favourites").assertExists()
            // No id is given, so any story favourite of the signed-in user satisfies the wait.
            rule.waitForServerFavorite("story")
        }
        // The app started anew reads the favourites from the server.
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            // Nothing signs out before this launch, so the user from the first launch is still
            // signed in.
            rule.waitForText("Stories")
            rule.onNodeWithText("Stories").performClick()
            rule.waitForText("The Gift of Life")
            // Exactly one story must show as a favourite, the one tapped before the restart.
            rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Remove from favourites").fetchSemanticsNodes().size == 1 }
        }
    }

    @Test
    fun theReaderChecksAnswersMovesBetweenChaptersAndReopensAtTheChapterReached() {
        launchSignedIn(rule, "story-reader@gmail.com").use {
            openStory("The Scribe's First Day")
            rule.waitForText("At the House of Life")
            rule.onNodeWithText("The sun was low over Thebes", substring = true).assertExists()
            // The chapter's scene is made on the server.
            rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("The chapter's scene").fetchSemanticsNodes().isNotEmpty() }
            // A wrong sign gets the hint, the right one the explanation.
            rule.onAllNodesWithText("G17", substring = true).onLast().performClick()
            rule.waitForText("Not quite. Think of the river.")
            rule.onNodeWithText("N35", substring = true).performClick()
            rule.waitForText("Correct! The ripple of water is n.")

            rule.onNodeWithText("Next").performClick()
            rule.waitForText("Writing a Name")
            // This chapter takes a typed answer instead of a choice of signs.
            rule.onNodeWithText("Your word in signs").performTextInput("rn")
            rule.onNodeWithText("Check").performClick()
            rule.waitForText("Correct! Mouth and water spell rn, the name.")
            // Going back and then forward again checks that both directions land on the right
            // chapter.
            rule.onNodeWithText("Previous").performClick()
            rule.waitForText("At the House of Life")
            rule.onNodeWithText("Next").performClick()
            rule.waitForText("Writing a Name")

            // Two right answers; the library shows the chapter reached, and the story opens there.
            rule.onNodeWithContentDescription("Back").performClick()
            // The wrong G17 tap does not count: N35 and rn give the score of 2.
            rule.waitForText("Chapter 2 of 2 · score 2")
            rule.onNodeWithText("The Scribe's First Day").performClick()
            // The story reopens at chapter 2, not at its start.
            rule.waitForText("Writing a Name")
        }
    }

    @Test
    fun narrationStartsWithItsMessageAndASecondTapStopsIt() {
        // Each paragraph's clip lasts a minute, so the narration is still under way at the second tap.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        launchSignedIn(rule, "story-narration@gmail.com").use {
            openStory("The Gift of Life")
            rule.waitForText("The Temple Gate")
            rule.onNodeWithContentDescription("Read aloud").performClick()
            rule.waitForText("Narration started")
            rule.onNodeWithContentDescription("Stop reading").performClick()
            // Checked without waiting, so the button must revert as soon as Stop is tapped.
            rule.onNodeWithContentDescription("Read aloud").assertExists()
        }
    }

    @Test
    fun theLastChapterEndsWithTheScoreAndReadAgainStartsOver() {
        launchSignedIn(rule, "story-end@gmail.com").use {
            openStory("Journey of the Sun")
            rule.waitForText("Dawn")
            rule.onNodeWithText("L1", substring = true).performClick()
            rule.waitForText("Correct! The scarab writes xpr, to come into being.")
            rule.onNodeWithText("Next").performClick()
            // A decision scores too, but teaches no sign: score 2, one sign learned.
            rule.onNodeWithText("Help Seth fight the serpent").performClick()
            rule.waitForText("Correct! Seth's spear strikes Apep and the boat sails on towards the morning.")
            rule.onNodeWithText("You reached the end of the story!").assertExists()
            // The score of 2 and the single sign learned each appear as their own text node in the
            // end panel.
            rule.onNodeWithText("2").assertExists()
            rule.onNodeWithText("1").assertExists()
            rule.onNodeWithText("Read again").performClick()
            rule.waitForText("Dawn")
            // Read again also hides the end panel.
            rule.onNodeWithText("You reached the end of the story!").assertDoesNotExist()
        }
    }
}
