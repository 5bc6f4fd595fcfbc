/*
 * Exercises the scan screen end to end in the app and provides the shared helpers photo, openScan
 * and pick. A test opens Scan from the bottom bar, lets pick answer the photo picker with a file
 * URI, then waits for the result screen. The cases cover sharing and speaking a server reading,
 * reading on the device while the stub server is stopped, the daily limit after five direct API
 * scans, and opening and swipe-deleting a history row.
 */
package app.scan

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.ScanApi
import app.api.TestApi
import app.runMainLooperUntil
import com.talnetro.app.MainActivity
import com.talnetro.app.launchSignedIn
import com.talnetro.app.waitForText
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.StubServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ScanScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aPickedPhotoIsReadSpokenAndShared() {
        // Gives every media item a 1000 ms duration and no preparation delay, so the shadow player
        // can play the fetched audio.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        launchSignedIn(rule, "scan-reading@gmail.com").use { scenario ->
            rule.openScan()
            rule.pick(scenario, photo())
            rule.waitForText("Transliteration")

            rule.onNodeWithContentDescription("Share").performClick()
            // Share starts an activity that the shadow records; it must be a chooser wrapping the
            // share intent.
            val chooser = shadowOf(scenario.activity()).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The inner intent's plain text holds the labelled lines read below.
            val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // The shared lines are the reading on the screen: its transliteration, translation and signs.
            val transliteration = Regex("Transliteration: (.+)").find(shared)!!.groupValues[1]
            val translation = Regex("Translation: (.+)").find(shared)!!.groupValues[1]
            // The signs line is split on single spaces into codes.
            val signs = Regex("Signs: (.+)").find(shared)!!.groupValues[1].split(" ")
            // All matching nodes are fetched, because the transliteration may appear more than
            // once on the screen.
            assertTrue(rule.onAllNodesWithText(transliteration).fetchSemanticsNodes().isNotEmpty())
            rule.onNodeWithText(translation).assertExists()
            signs.forEach { assertTrue(rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty()) }

            // The transliteration's speak button plays the server's audio.
            rule.onAllNodesWithContentDescription("Listen")[0].performScrollTo().performClick()
            // Takes the first Listen button as the transliteration's. The test passes once an
            // audio file with the prefix scan_tts_ appears in the cache directory.
            runMainLooperUntil(20_000) { context.cacheDir.list()!!.any { it.startsWith("scan_tts_") } }
        }
    }

    @Test
    fun withTheServerDownThePhotoIsReadOnTheDevice() {
        launchSignedIn(rule, "scan-offline@gmail.com").use { scenario ->
            rule.openScan()
            // The server is stopped only after the scan screen is open, so sign-in and navigation
            // still reached it; the finally block restarts it for the tests that follow.
            StubServer.stop()
            try {
                rule.pick(scenario, photo())
                rule.waitForText("Read by the on-device model")
                // N35 must appear as a clickable sign, not only as text.
                rule.onNode(hasText("N35") and hasClickAction()).assertExists()
            } finally {
                StubServer.startOnce()
            }
        }
    }

    @Test
    fun atTheDailyLimitTheLimitMessageShows() {
        launchSignedIn(rule, "scan-limit@gmail.com").use { scenario ->
            // Today's five scans are used up.
            val scans = TestApi.create<ScanApi>()
            // Five scans sent straight through the API use up the account's daily quota before the
            // screen tries a sixth.
            repeat(5) {
                val image = MultipartBody.Part.createFormData("image", "photo.png", photo().asRequestBody("image/png".toMediaType()))
                runBlocking { scans.scan(image, "auto".toRequestBody()) }
            }
            rule.openScan()
            rule.pick(scenario, photo())
            rule.waitForText("You have used today's 5 scans. Come back tomorrow for more.")
        }
    }

    @Test
    fun theHistoryListsTheScanOpensItAndDeletesIt() {
        launchSignedIn(rule, "scan-history@gmail.com").use { scenario ->
            rule.openScan()
            rule.pick(scenario, photo())
            rule.waitForText("Transliteration")
            // Scan again leaves the result for the scan screen, where the History tab is.
            rule.onNodeWithText("Scan again").performScrollTo().performClick()
            rule.onNodeWithText("History").performClick()

            // A history row is matched by text containing signs, since its exact text is not
            // fixed.
            val row = hasText(" signs", substring = true)
            rule.waitUntil(20_000) { rule.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(row).performClick()
            rule.waitForText("Transliteration")
            // Back returns to the history, which is waited for again before the swipe.
            rule.onNodeWithContentDescription("Back").performClick()

            rule.waitUntil(20_000) { rule.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
            // Swiping the row left deletes it, leaving the empty-history message.
            rule.onNode(row).performTouchInput { swipeLeft() }
            rule.waitForText("No scans yet")
        }
    }

    /**
     * onActivity runs its block before returning, so the captured activity is set by the time it
     * is read.
     */
    private fun ActivityScenario<MainActivity>.activity(): MainActivity {
        var activity: MainActivity? = null
        onActivity { activity = it }
        return activity!!
    }
}

/** A photo of one sign: a wide dark band on light stone, the ripple of water N35. */
fun photo(): File {
    // The name is fixed within the cache directory, so each call overwrites the previous photo.
    val file = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "inscription.png")
    val image = BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
        color = java.awt.Color(230, 220, 200)
        fillRect(0, 0, 320, 240)
        color = java.awt.Color(40, 30, 20)
        // The band spans x 60 to 260 and y 100 to 140, the box the on-device reading test compares
        // against.
        fillRect(60, 100, 200, 40)
    }
    ImageIO.write(image, "png", file)
    return file
}

/** Opens the scan screen from the bottom bar. */
fun ComposeTestRule.openScan() {
    onNodeWithText("Scan").performClick()
    waitForText("Choose a photo")
}

/** Chooses [file] in the system photo picker that the scan screen opens. */
fun ComposeTestRule.pick(scenario: ActivityScenario<MainActivity>, file: File) {
    onNodeWithText("Choose a photo").performClick()
    // waitForIdle lets the click start the picker before its request is read.
    waitForIdle()
    scenario.onActivity { activity ->
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }
}
