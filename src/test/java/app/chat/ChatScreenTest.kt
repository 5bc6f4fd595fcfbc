/*
 * Drives the chat guide's Compose UI in a signed-in app against StubServer. The tests cover typed,
 * voice and suggested questions, a landmark's context, a server outage with retry, new
 * conversations and the stored history. Each test launches with its own account through
 * launchSignedIn, closed by use, reaches the chat through openChat, and finds nodes by visible
 * text or content description. Replies stream in, so checks wait for a piece of the reply instead
 * of asserting at once.
 */
package app.chat

import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.runMainLooperUntil
import com.talnetro.app.launchSignedIn
import com.talnetro.app.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Opens the chat guide from home's quick action. */
    private fun openChat() {
        rule.waitForText("Ask the guide")
        rule.onNodeWithText("Ask the guide").performScrollTo().performClick()
        rule.waitForText("Your guide")
    }

    /** Types [question] and sends it. */
    private fun ask(question: String) {
        rule.onNodeWithText("Ask a question…").performTextInput(question)
        rule.onNodeWithContentDescription("Send").performClick()
    }

    /**
     * Matches a substring, so part of a reply can be found while the rest still streams. It waits
     * up to 20 seconds.
     */
    private fun waitForPart(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Picks [action] on the chat's actions sheet. */
    private fun action(action: String) {
        rule.onNodeWithContentDescription("Chat actions").performClick()
        rule.onNodeWithText(action).performClick()
    }

    @Test
    fun aTypedQuestionGetsTheStreamedReplyInOneBubbleThatCopies() {
        launchSignedIn(rule, "chat-typed@gmail.com").use {
            openChat()
            ask("Tell me about the ankh")
            waitForPart("is read ankh")
            // Waits for the Copy button as well as the text before counting bubbles.
            rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Copy").fetchSemanticsNodes().isNotEmpty() }
            // Exactly one node holds the text, so the streamed chunks fill one bubble.
            assertEquals(1, rule.onAllNodesWithText("is read ankh", substring = true).fetchSemanticsNodes().size)
            rule.onNodeWithContentDescription("Copy").performClick()
            val copied = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
            // The clipboard holds the reply as the bubble shows it.
            rule.onNodeWithText(copied).assertExists()
            assertTrue("is read ankh" in copied)
        }
    }

    @Test
    @Config(qualifiers = "h3000dp") // Explore's list reaches the landmark's row.
    fun askingTheGuideFromALandmarksPageGetsAReplyAboutThatLandmark() {
        launchSignedIn(rule, "chat-landmark@gmail.com").use {
            rule.onNodeWithText("Explore").performClick()
            rule.waitForText("Giza · Old Kingdom · pyramid")
            rule.onNodeWithText("Giza · Old Kingdom · pyramid").performClick()
            rule.waitForText("Ask the guide")
            rule.onNodeWithText("Ask the guide").performScrollTo().performClick()
            // The guide's header names the landmark whose page opened it.
            rule.waitForText("About Pyramids Of Giza")
            ask("Who built it?")
            waitForPart("Pyramids of Giza is in Giza, from the Old Kingdom.")
        }
    }

    @Test
    fun withTheServerDownTheFailureShowsAndRetryGetsTheReplyOnceItIsBack() {
        launchSignedIn(rule, "chat-down@gmail.com").use {
            openChat()
            // The server stops after the chat is open, so only the question fails. The finally
            // block restarts it even if the wait fails.
            StubServer.stop()
            try {
                ask("Tell me about the ankh")
                rule.waitForText("No reply came. Please try again.")
            } finally {
                StubServer.startOnce()
            }
            // Try again resends the question, and the failure text is gone once the reply arrives.
            rule.onNodeWithText("Try again").performClick()
            waitForPart("is read ankh")
            rule.onNodeWithText("No reply came. Please try again.").assertDoesNotExist()
        }
    }

    @Test
    fun aNewConversationShowsTheGreeting() {
        launchSignedIn(rule, "chat-new@gmail.com").use {
            openChat()
            action("New conversation")
            rule.waitForText("Hello! I am your guide to Egypt's monuments and hieroglyphs. What would you like to know?")
            rule.waitForText("New conversation started")
        }
    }

    @Test
    fun theHistoryListsAnEarlierConversationAndARowReopensIt() {
        launchSignedIn(rule, "chat-history@gmail.com").use {
            openChat()
            ask("Tell me about the ankh")
            waitForPart("is read ankh")
            // The conversation is kept on the device once the reply has ended.
            val kept = context.getSharedPreferences("chat_history", Context.MODE_PRIVATE)
            // The stored session is awaited by spinning the main looper until a session_ key
            // appears, before the chat is cleared.
            runMainLooperUntil(20_000) { kept.all.keys.any { it.startsWith("session_") } }
            action("Clear chat")
            rule.waitForText("Your guide to ancient Egypt")
            action("History")
            // The history lists one conversation of two messages, the question and its reply.
            // Tapping that row reopens it.
            rule.waitForText("1 conversations")
            rule.onNodeWithText("2 messages").performClick()
            waitForPart("is read ankh")
            rule.onNodeWithText("Tell me about the ankh").assertExists()
        }
    }

    @Test
    fun aVoiceQuestionIsHeardAskedAndAnswered() {
        // A speech recognizer on the device, and the mic allowed.
        val recognition = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "speech"; name = "Recognizer" } }
        // The recognizer lookup resolves the RecognitionService intent, so both the intent match
        // and the service component are added to the shadow package manager.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE), recognition)
        shadowOf(context.packageManager).addServiceIfNotPresent(ComponentName("speech", "Recognizer"))
        shadowOf(context).grantPermissions("android.permission.RECORD_AUDIO")
        launchSignedIn(rule, "chat-voice@gmail.com").use {
            openChat()
            rule.onNodeWithContentDescription("Ask by voice").performClick()
            // waitForIdle lets the screen create its recognizer before the test takes the latest
            // one.
            rule.waitForIdle()
            val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Tell me about the ankh")) }
            // The shadow delivers the heard phrase as recognition results.
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
            rule.waitForText("Tell me about the ankh")
            waitForPart("is read ankh")
        }
    }

    @Test
    fun aSuggestedQuestionsReplyIsReadAloudFromTheServersAudio() {
        // Every media source reports a length of 5 000 ms and no preparation delay, so the
        // MediaPlayer shadow can prepare and play the server's audio.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5_000, 0) }
        launchSignedIn(rule, "chat-spoken@gmail.com").use {
            openChat()
            rule.onNodeWithText("Tell me about Karnak Temple").performClick()
            // The preparing message shows while the reply is still on its way.
            rule.waitForText("Preparing the audio…")
            waitForPart("Karnak Temple is in Luxor")
            rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Reading the reply aloud").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
