/*
 * Drives the hieroglyphs hub through the running app under Robolectric and checks it against the
 * sign dictionary fetched straight from the test server. The lazy dictionary and its codes are
 * fetched once per test instance, on first use. shownCodes filters those codes down to the ones
 * visible as text, so the hub's suggestions are found by matching server codes rather than fixed
 * values. Each test signs in and opens the hub through openHub, which waits for exactly three
 * suggested codes. It then follows one path: a recent scan, a suggested sign's page, or an
 * alphabet lesson.
 */
package app.loading

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import app.api.DictionaryApi
import app.api.TestApi
import app.scan.openScan
import app.scan.photo
import app.scan.pick
import app.runMainLooperUntil
import com.talnetro.app.launchSignedIn
import com.talnetro.app.list
import com.talnetro.app.playedFromCache
import com.talnetro.app.waitForServerFavorite
import com.talnetro.app.waitForQuietNetwork
import com.talnetro.app.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HieroglyphsScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /** The server's signs: all of them on one page. */
    private val dictionary by lazy { runBlocking { TestApi.create<DictionaryApi>().getDictionary(null, null, null, 1, 100, null).body()!! } }
    /**
     * Codes in the server's order. Being lazy, the server is only asked when a test first needs
     * them, after the app has been launched.
     */
    private val codes by lazy { dictionary.signs.map { it.code } }

    /** The codes of the server's signs that the screen shows. */
    private fun shownCodes() = codes.filter { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the hub from the bottom bar and waits for its three suggested signs. */
    private fun openHub() {
        // shownCodes checks every server code on each poll, so the wait ends only when exactly
        // three of them are on screen; any other code showing as text would push the count past
        // three.
        rule.onNodeWithText("Hieroglyphs").performClick()
        // The timeout is in milliseconds; waitUntil throws if the three codes do not show in time.
        rule.waitUntil(20_000) { shownCodes().size == 3 }
    }

    /**
     * Waits for at least one node with the content description; the tests use the favourite
     * button's description to tell that a sign page has loaded.
     */
    private fun waitForDescription(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theHubShowsTheSignCountSuggestedSignsAndARecentScanThatOpensItsResult() {
        // Scanning a photo first gives the hub a recent scan to show.
        launchSignedIn(rule, "hub@gmail.com").use { scenario ->
            rule.openScan()
            rule.pick(scenario, photo())
            rule.waitForText("Transliteration")

            openHub()
            // The count on the hub must equal the total reported by the server's dictionary page.
            rule.onNodeWithText("Signs in the dictionary: ${dictionary.total}").assertExists()
            // Clicking the recent scan's photo must reopen its result, recognised by the
            // Transliteration heading.
            rule.onNodeWithContentDescription("Photo of the scan").performClick()
            rule.waitForText("Transliteration")
        }
    }

    @Test
    fun aSuggestedSignOpensItsPageWhoseFavouriteIsKeptAndWhichSpeaks() {
        // Set up before launch with the file prefix of cached sign audio; the value it returns is
        // the condition runMainLooperUntil polls at the end.
        val played = playedFromCache("sign_tts_")
        launchSignedIn(rule, "hub-sign@gmail.com").use {
            openHub()
            // The first suggested code is whichever visible code comes first in server order, not
            // a fixed sign.
            val code = shownCodes().first()
            rule.onNodeWithText(code).performClick()
            waitForDescription("Add to favourites")
            // The sign page must show the same code that was clicked.
            rule.onNodeWithText(code).assertExists()
            // The page asks the server whether the sign is a favourite and stores the answer first.
            waitForQuietNetwork()

            // The button's description flips at once; waitForServerFavorite then checks that the
            // server holds the code as a glyph favourite.
            rule.onNodeWithContentDescription("Add to favourites").performClick()
            rule.onNodeWithContentDescription("Remove from favourites").assertExists()
            rule.waitForServerFavorite("glyph", code)

            // Listen shows a loading message first, then the audio is played from the cache.
            rule.onNodeWithContentDescription("Listen").performClick()
            rule.waitForText("Loading the pronunciation…")
            runMainLooperUntil(20_000, played)
        }
    }

    @Test
    fun aLessonShowsItsSignsMovesToTheNextAndASignOpensItsPage() {
        launchSignedIn(rule, "hub-lesson@gmail.com").use {
            openHub()
            // The lesson is reached through the dictionary's Alphabet tab, then by scrolling the
            // list named The alphabet to Lesson 1.
            rule.onNodeWithText("Dictionary").performClick()
            rule.onNodeWithText("Alphabet").performClick()
            rule.waitForText("The alphabet")
            rule.list("The alphabet").performScrollToNode(hasText("Lesson 1"))
            rule.onNodeWithText("Lesson 1").performClick()

            rule.waitForText("The alphabet, part one")
            val lesson = rule.list("The alphabet, part one")
            // Scrolling to index 1 brings the lesson's signs into view; the eight codes are the
            // ones part one must show.
            lesson.performScrollToIndex(1)
            for (code in listOf("G1", "M17", "D36", "G43", "D58", "Q3", "I9", "G17")) rule.onNodeWithText(code).assertExists()
            // Next lesson sits further down the list, so it is scrolled to before the click.
            lesson.performScrollToNode(hasText("Next lesson"))
            rule.onNodeWithText("Next lesson").performClick()
            rule.waitForText("The alphabet, part two")

            rule.list("The alphabet, part two").performScrollToIndex(1)
            // A sign in part two opens the same sign page as a suggested sign, recognised by its
            // favourite button.
            rule.onNodeWithText("N35").performClick()
            waitForDescription("Add to favourites")
            rule.onNodeWithText("N35").assertExists()
        }
    }
}
