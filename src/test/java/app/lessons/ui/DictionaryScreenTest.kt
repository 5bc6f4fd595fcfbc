/*
 * Compose tests of the dictionary in the signed-in app, opened each time from the home quick
 * action. They cover search, the category chips and paging on the browse list. They also cover a
 * sign's sheet, with its favourite, clipboard copy and pronunciation, the alphabet grid leading
 * into a lesson, and the converter. The lesson test checks navigation by saving the activity's
 * instance state. It then walks the saved bundles with routeArgs to read the top back-stack
 * entry's arguments.
 */
package app.lessons.ui

import android.app.Application
import android.content.ClipboardManager
import android.os.Bundle
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.runMainLooperUntil
import com.talnetro.app.MainActivity
import com.talnetro.app.TalnetroApplication
import com.talnetro.app.launchSignedIn
import com.talnetro.app.list
import com.talnetro.app.playedFromCache
import com.talnetro.app.waitForServerFavorite
import com.talnetro.app.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DictionaryScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /** Signs in as [email] and opens the dictionary by home's quick action. */
    private fun openDictionary(email: String): ActivityScenario<MainActivity> = launchSignedIn(rule, email).also {
        // The helper waits for Seated man as well, so every test starts with the first page of
        // signs loaded.
        rule.waitForText("Dictionary")
        // performScrollTo comes first because the quick action may lie outside the visible part of
        // home.
        rule.onNodeWithText("Dictionary").performScrollTo().performClick()
        rule.waitForText("Seated man")
    }

    /**
     * Waits up to 20 seconds until no node has exactly [text], for content that leaves the screen
     * asynchronously.
     */
    private fun gone(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun browseSearchesNarrowsByCategoryAndLoadsTheNextPageAtTheEnd() {
        openDictionary("browse@gmail.com").use {
            rule.onNodeWithText("A1").assertExists()
            rule.onNodeWithText("Search signs").performTextInput("owl")
            // A1 leaving shows that the search has replaced the list before G17 is checked.
            gone("A1")
            rule.onNodeWithText("G17").assertExists()
            // The field is found by the text typed into it, since that is now the node's text.
            rule.onNodeWithText("owl").performTextClearance()
            rule.waitForText("A1")

            // The category chips form a list found through its All chip, and G is scrolled into
            // view before it is tapped.
            rule.list("All").performScrollToNode(hasText("G"))
            rule.onNodeWithText("G").performClick()
            rule.waitForText("Egyptian vulture")
            rule.onNodeWithText("A1").assertDoesNotExist()
            // Scrolling the chips back to index 0 brings All into view again so it can be tapped.
            rule.list("G").performScrollToIndex(0)
            rule.onNodeWithText("All").performClick()
            rule.waitForText("A1")

            // The first page ends with E23; reaching the end of the list brings E34.
            rule.list("A1").performScrollToIndex(20)
            // Scrolling to index 20 of the browse list reaches the end of the first page.
            rule.waitForText("E34")
        }
    }

    @Test
    fun aCardOpensItsSheetToFavourCopyAndHearTheSign() {
        val app = ApplicationProvider.getApplicationContext<TalnetroApplication>()
        // played is created before launch and is the condition polled at the end for the
        // pronunciation having been played.
        val played = playedFromCache("dict_tts_")
        openDictionary("sheet@gmail.com").use {
            rule.onNodeWithText("A1").performClick()
            rule.waitForText("Reading: z")

            rule.onNodeWithContentDescription("Add to favourites").performClick()
            rule.onNodeWithContentDescription("Remove from favourites").assertExists()
            // The heart changes at once, while waitForServerFavorite waits until the server holds
            // glyph A1.
            rule.waitForServerFavorite("glyph", "A1")

            rule.onNodeWithContentDescription("Copy the sign").performClick()
            // The copied text joins the sign itself, its code and its name.
            assertEquals("𓀀 A1 — Seated man", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
            rule.waitForText("Copied to the clipboard")

            rule.onNodeWithContentDescription("Listen").performClick()
            rule.waitForText("Loading the pronunciation…")
            // The test allows up to 20 seconds for the pronunciation to be fetched and played.
            runMainLooperUntil(20_000, played)
        }
    }

    @Test
    fun theAlphabetShowsItsGridAndALessonRowOpensThatLesson() {
        openDictionary("alphabet@gmail.com").use { scenario ->
            rule.onNodeWithText("Alphabet").performClick()
            rule.waitForText("The alphabet")
            // These are spot checks on four codes of the grid.
            for (code in listOf("G1", "M17", "Z4", "D36")) rule.onNodeWithText(code).assertExists()
            rule.list("The alphabet").performScrollToNode(hasText("Lesson 2"))
            rule.onNodeWithText("Lesson 2").performClick()
            // The alphabet title disappearing shows that the lesson has replaced it on screen.
            gone("The alphabet")
            // The back stack as the activity saves it: the top entry is Route.Lesson(2).
            val state = Bundle()
            // callActivityOnSaveInstanceState fills state as the activity does when saved,
            // including the navigation back stack.
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(it, state) }
            // The -1 default makes a missing level fail the assertion rather than read as 0.
            assertEquals(2, routeArgs(state).last().getInt("level", -1))
        }
    }

    @Test
    fun theConverterWritesAWordInHieroglyphsAndABlankInputDoesNothing() {
        openDictionary("converter@gmail.com").use {
            rule.onNodeWithText("Converter").performClick()
            rule.onNodeWithText("A word in transliteration, such as nefer").performTextInput("nefer")
            rule.onNodeWithText("Write in hieroglyphs").performClick()
            // In the converter's output two spaces separate a sign's code from its
            // transliteration.
            rule.waitForText("N35  n")
            for (glyph in listOf("M17  i", "I9  f", "D21  r")) assertTrue(rule.onAllNodesWithText(glyph).fetchSemanticsNodes().isNotEmpty())

            rule.onNodeWithText("Clear").performClick()
            gone("N35  n")
            rule.onNodeWithText("Write in hieroglyphs").performClick()
            // waitForIdle lets any work from the tap finish before checking that the blank input
            // produced nothing.
            rule.waitForIdle()
            rule.onNodeWithText("N35  n").assertDoesNotExist()
        }
    }

    /** The arguments of the navigation back stack's entries, bottom first, in the saved [state]. */
    @Suppress("DEPRECATION")
    private fun routeArgs(state: Any?): List<Bundle> = when (state) {
        is Bundle -> listOfNotNull(state.getBundle("nav-entry-state:args")) + state.keySet().flatMap { routeArgs(state.get(it)) }
        is Iterable<*> -> state.flatMap(::routeArgs)
        is Array<*> -> state.flatMap(::routeArgs)
        else -> emptyList()
    }
}
