/*
 * Compose tests of Explore, the landmark page and Identify in the running app, whose data comes
 * from the StubServer. Rows are counted through their heart buttons, whose content description
 * switches between add and remove. For that reason waitForRows adds both counts. Identify receives
 * a generated PNG by answering the activity-for-result request that Robolectric records. One test
 * stops the server around the identification to reach the error, then starts it again for the
 * retry. Another relaunches the activity to show that a favourite comes back from the server
 * rather than from the screen's own state.
 */
package app.identify

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talnetro.app.MainActivity
import com.talnetro.app.launchSignedIn
import com.talnetro.app.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Catalogue
import stubs.server.StandIns
import stubs.server.StubServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.serialization.json.jsonPrimitive

/** Explore, the landmark page and Identify, reached from the Explore tab; a tall screen shows every row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class LandmarkScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Waits until [count] rows, each with its heart, are listed. */
    private fun waitForRows(count: Int) = rule.waitUntil(20_000) {
        // Adding both descriptions counts every row whether or not it is a favourite. Equality
        // means the wait keeps polling, and finally times out, when more or fewer rows are
        // present.
        rule.onAllNodesWithContentDescription("Add to favourites").fetchSemanticsNodes().size +
            rule.onAllNodesWithContentDescription("Remove from favourites").fetchSemanticsNodes().size == count
    }

    /** Opens Identify from the Explore tab's top bar and gives its photo picker a photo. */
    private fun identifyAPhoto(scenario: ActivityScenario<MainActivity>, photo: File) {
        rule.onNodeWithText("Explore").performClick()
        // The Identify action lives in the Explore tab's top bar, so the tab has to be selected
        // first.
        rule.onNodeWithContentDescription("Identify a landmark").performClick()
        rule.onNodeWithText("Choose a photo").performClick()
        // The picker launch must be processed before the activity holds a started-for-result
        // request to answer.
        rule.waitForIdle()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            // Answering the recorded picker intent with RESULT_OK and the file's URI delivers the
            // photo as a picker result would.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
    }

    private fun photo() = File(app.cacheDir, "temple.png").also {
        // A 320×240 RGB image with one filled rectangle is written over the same cache file on
        // each call.
        ImageIO.write(BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB).apply { createGraphics().fillRect(40, 40, 120, 160) }, "png", it)
    }

    /**
     * Matches part of a node's text, so long paragraphs can be checked by their opening words.
     */
    private fun waitForSubstring(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun exploreListsTheLandmarksNarrowsThemByTypeAndSearchLoadsMoreAndKeepsAFavouriteOnTheServer() {
        launchSignedIn(rule, "explore-list@gmail.com").use {
            rule.onNodeWithText("Explore").performClick()
            // The first page of 10 ends the list, and the end loads the second.
            waitForRows(18)
            rule.onNodeWithText("temple").performClick()
            // Choosing the temple type narrows the list to 9 rows, and the search then narrows it
            // to 1.
            waitForRows(9)
            rule.onNodeWithText("Search landmarks").performTextInput("karnak")
            waitForRows(1)
            // The single row's subtitle joins city, era and type with middle dots.
            rule.onNodeWithText("Luxor · New Kingdom · temple").assertExists()
            rule.onNodeWithContentDescription("Add to favourites").performClick()
            // The heart flips to Remove from favourites only after the toggle is applied, hence
            // the wait.
            rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Remove from favourites").fetchSemanticsNodes().isNotEmpty() }
        }
        // The app started anew reads the favourites from the server.
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            // This second launch happens after the first scenario has closed, so screen state is
            // rebuilt and the one filled heart has to come from the server.
            rule.waitForText("Explore")
            rule.onNodeWithText("Explore").performClick()
            waitForRows(18)
            // Exactly one favourite is expected among all 18 rows.
            assertEquals(1, rule.onAllNodesWithContentDescription("Remove from favourites").fetchSemanticsNodes().size)
        }
    }

    @Test
    fun aRowOpensTheLandmarkPageWithItsSectionsLinkFavouriteAndPlaces() {
        launchSignedIn(rule, "landmark-page@gmail.com").use {
            rule.onNodeWithText("Explore").performClick()
            rule.waitForText("Giza · Old Kingdom · pyramid")
            rule.onNodeWithText("Giza · Old Kingdom · pyramid").performClick()
            waitForSubstring("Three pyramids built for the kings Khufu")
            // The significance comes first, then Building.
            rule.onNodeWithText("Building").assertExists()
            // Index 1 picks the second section's Show more, the one belonging to Building, which
            // reveals the rest of its text.
            rule.onAllNodesWithContentDescription("Show more")[1].performClick()
            rule.onNodeWithText("About 2.3 million limestone blocks", substring = true).assertExists()
            rule.onNodeWithText("Open the link").performClick()
            // The link leaves the app as an ACTION_VIEW intent that the application's shadow
            // records instead of opening.
            val link = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals("https://en.wikipedia.org/wiki/Giza_pyramid_complex", link.dataString)
            rule.onNodeWithContentDescription("Add to favourites").performClick()
            // As in the list, the favourite shows only once the heart's description has changed.
            rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Remove from favourites").fetchSemanticsNodes().isNotEmpty() }
            // The places of the landmark are listed.
            rule.onNodeWithText("Great Sphinx of Giza").assertExists()
        }
    }

    @Test
    fun aPhotoGivenToIdentifyShowsTheTopMatchAndViewDetailsOpensItsPage() {
        launchSignedIn(rule, "identify@gmail.com").use { scenario ->
            val photo = photo()
            identifyAPhoto(scenario, photo)
            // The stub names the landmark by the photo's digest.
            val name = StandIns(Catalogue(File("stubs/server/data"))).identify(photo.readBytes())["name"]!!.jsonPrimitive.content
            rule.waitForText("View details")
            rule.onNodeWithText(name).assertExists()
            rule.onNodeWithText("View details").performClick()
            rule.waitForText("Places")
            // The landmark page opened by View details shows the same name once its Places section
            // is there.
            rule.onNodeWithText(name).assertExists()
        }
    }

    @Test
    fun identifyingWithTheServerStoppedShowsTheErrorAndRetryIdentifies() {
        launchSignedIn(rule, "identify-offline@gmail.com").use { scenario ->
            StubServer.stop()
            // The server is stopped only after launchSignedIn has finished signing in. The finally
            // block restarts it even when the wait fails, so the retry and later tests still have
            // a server.
            try {
                identifyAPhoto(scenario, photo())
                rule.waitForText("The landmark could not be identified. Try again.")
            } finally {
                StubServer.startOnce()
            }
            // With the server back, Try again repeats the identification and reaches a result.
            rule.onNodeWithText("Try again").performClick()
            rule.waitForText("View details")
        }
    }
}
