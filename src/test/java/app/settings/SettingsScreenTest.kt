/*
 * Runs the settings screen and feedback form in the app on a fixed 411 by 891 dp screen, reaching
 * settings through the account dashboard's menu each time. Helpers find controls by their labels.
 * click scrolls the single scrollable container to a text and clicks its last match, enter
 * replaces the text of the field holding a label, and switchBy finds a toggle next to a label. The
 * tests also check results away from the screen, through the AuthRepository from the app's
 * component, the preference store, WorkManager and the Firebase auth instance. The test that
 * changes the preferences resets them at its end.
 */
package app.settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.ApplicationComponent
import app.preferences.PreferencesDataStore
import app.runMainLooperUntil
import app.repository.AuthRepository
import com.google.firebase.auth.FirebaseAuth
import com.talnetro.app.GOOGLE_BUTTON
import com.talnetro.app.MainActivity
import com.talnetro.app.TalnetroApplication
import com.talnetro.app.launchApp
import com.talnetro.app.launchSignedIn
import com.talnetro.app.waitForText
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings' and the feedback form's jobs, from the launcher intent through the account dashboard's menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreenTest {
    /**
     * Label of the switch for the daily story download; used both to scroll to the switch and to
     * find it.
     */
    private val prefetchLabel = "Download stories daily for offline reading"

    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<TalnetroApplication>()
    /**
     * A getter, so each use asks the component's provider again instead of keeping one instance.
     */
    private val account get() = (app.generatedComponent() as ApplicationComponent).provider24.get() as AuthRepository

    /** Opens the settings from the account dashboard's menu and waits for the profile, with its sign-in [badge]. */
    private fun openSettings(badge: String = "Google") {
        rule.onNodeWithContentDescription("Account").performClick()
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText("Settings").performClick()
        // The badge shows the sign-in method, so seeing it means the profile has loaded.
        rule.waitForText(badge)
    }

    private fun click(text: String) {
        // The one scrollable node is scrolled first, since the item may be off screen.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        // onLast picks the last node when the text appears more than once.
        rule.onAllNodesWithText(text).onLast().performClick()
    }

    /**
     * Matches the editable field whose text contains label, which may be its label or its current
     * value; rename and the feedback test find fields by their current value.
     */
    private fun enter(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    /** Edits the profile's name from [from] to [to] and waits until it is saved. */
    private fun rename(from: String, to: String) {
        rule.waitForText(from)
        rule.onNodeWithContentDescription("Edit name").performClick()
        enter(from, to)
        rule.onNodeWithContentDescription("Save name").performClick()
        // The save button disappearing marks the end of the edit.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Save name").fetchSemanticsNodes().isEmpty() }
    }

    /**
     * The toggle is found by a sibling holding the label, since the switch has no text of its own.
     */
    private fun switchBy(label: String) = rule.onNode(isToggleable() and hasAnySibling(hasText(label)))

    private fun speechSwitch() = switchBy("Read aloud")

    private fun waitForHome() =
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Account").fetchSemanticsNodes().isNotEmpty() }

    /**
     * Starts a new activity from the launcher intent, inside the same app process.
     */
    private fun relaunch() = ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Test
    fun theProfileShowsTheAccountAndAnEditedNameIsKeptOnTheServer() {
        launchSignedIn(rule, "hatshepsut@gmail.com").use {
            openSettings()
            rule.onNodeWithText("hatshepsut@gmail.com").assertExists()
            rename("hatshepsut", "Maatkare")
            rule.onNodeWithText("Maatkare").assertExists()
            // The name is read back from the server, not from the screen.
            assertEquals("Maatkare", runBlocking { account.fetchCurrentUser() }.name)
        }
    }

    @Test
    fun aShortNewPasswordIsRefusedAndARightOneChangesIt() {
        val auth = FirebaseAuth.getInstance()
        // The account is created and verified through FirebaseAuth before launch, so the e-mail
        // sign-in reaches home.
        auth.createUserWithEmailAndPassword("nebet@example.com", "Papyrus123").result.user!!.sendEmailVerification()
        auth.applyActionCode(auth.sentMail.last().code)
        launchApp(rule).use {
            rule.onNodeWithText("Sign in with e-mail").performClick()
            enter("E-mail", "nebet@example.com")
            enter("Password", "Papyrus123")
            rule.onNodeWithText("Sign in").performClick()
            waitForHome()
            // An e-mail account shows the E-mail badge instead of Google.
            openSettings("E-mail")
            enter("Current password", "Papyrus123")
            // Six characters falls short of the eight the message asks for, so the first change is
            // refused.
            enter("New password", "Short1")
            click("Change password")
            rule.waitForText("Enter your current password and a new one of at least 8 characters.")
            enter("New password", "Obelisk2024")
            click("Change password")
            rule.waitForText("Your password has been changed.")
        }
        auth.signOut()
        // After the app closes, signing in with the new password shows that the change reached the
        // auth instance.
        assertEquals("nebet@example.com", auth.signInWithEmailAndPassword("nebet@example.com", "Obelisk2024").result.user!!.email)
    }

    @Test
    fun theSpeechSwitchAndSpeedAreKeptAcrossARestart() {
        launchSignedIn(rule, "khufu@gmail.com").use {
            openSettings()
            rule.waitForText("1.0x")
            // Read aloud starts on; the click turns it off.
            speechSwitch().assertIsOn().performClick()
            // SetProgress moves the speed slider straight to 2.
            rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
            rule.waitForText("2.0x")
            // The store is polled until both values are written, before the activity closes.
            runMainLooperUntil(10_000) { runBlocking { app.preferencesDataStore.speechSpeed.first() == 2f && !app.preferencesDataStore.audioEnabled.first() } }
        }
        // A relaunch must read the kept values back into the screen.
        relaunch().use {
            waitForHome()
            openSettings()
            rule.waitForText("2.0x")
            speechSwitch().assertIsOff()
        }
        // The preference store outlives a test (its delegate is static): the next tests start from the defaults.
        runBlocking {
            // The values set back are the defaults the first launch showed: speech on and speed
            // 1.0x.
            app.preferencesDataStore.set(PreferencesDataStore.AUDIO_ENABLED, true)
            app.preferencesDataStore.set(PreferencesDataStore.SPEECH_SPEED, 1f)
        }
    }

    @Test
    fun prefetchEnqueuesAndCancelsItsDailyWorkAndTheCacheIsCleared() {
        val work = WorkManager.getInstance(app)
        // The state is null while no work is enqueued under story_prefetch.
        fun state() = work.getWorkInfosForUniqueWork("story_prefetch").get().singleOrNull()?.state
        // A file under the tts cache folder, which clearing the cache must remove.
        val spoken = File(app.cacheDir, "tts/spoken").apply { parentFile!!.mkdirs(); writeText("audio") }
        launchSignedIn(rule, "djoser@gmail.com").use {
            openSettings()
            click("Clear the cache")
            rule.waitForText("The cache has been cleared.")
            assertFalse(spoken.exists())
            rule.onNode(hasScrollAction()).performScrollToNode(hasText(prefetchLabel))
            switchBy(prefetchLabel).performClick()
            // Turning the switch on enqueues the unique work; turning it off cancels it.
            runMainLooperUntil(10_000) { state() == WorkInfo.State.ENQUEUED }
            switchBy(prefetchLabel).performClick()
            runMainLooperUntil(10_000) { state() == WorkInfo.State.CANCELLED }
        }
    }

    @Test
    fun signingOutAsksThenShowsTheWelcomeScreen() {
        launchSignedIn(rule, "sneferu@gmail.com").use {
            openSettings()
            click("Sign out")
            rule.waitForText("Sign out of your account?")
            // The dialog's confirm button has the same text as the settings item, so the last
            // match is clicked.
            rule.onAllNodesWithText("Sign out").onLast().performClick()
            // The welcome screen's Google button shows that the app has signed out.
            rule.waitForText(GOOGLE_BUTTON)
            assertNull(FirebaseAuth.getInstance().currentUser)
        }
    }

    @Test
    fun deletingTheAccountSignsOutAndTheServerNoLongerHoldsItsProfile() {
        launchSignedIn(rule, "akhenaten@gmail.com").use {
            openSettings()
            rename("akhenaten", "Amenhotep")
            assertEquals("Amenhotep", runBlocking { account.fetchCurrentUser() }.name)
            // The token is kept so the server can be called after the account is gone.
            val token = account.tokenStore.token
            click("Delete account")
            rule.waitForText("Delete your account?")
            rule.onNodeWithText("Delete").performClick()
            rule.waitForText(GOOGLE_BUTTON)
            assertNull(FirebaseAuth.getInstance().currentUser)
            // The old session's token finds a new, empty profile.
            account.tokenStore.token = token
            // The name is the starting one, not the renamed one, so the renamed profile no longer
            // exists.
            assertEquals("akhenaten", runBlocking { account.userApi.getProfile() }.displayName)
        }
    }

    @Test
    fun feedbackNeedsATitleAndAFormTheServerTakesStartsEmpty() {
        launchSignedIn(rule, "imhotep@gmail.com").use {
            openSettings()
            click("Give feedback")
            rule.waitForText("What is it about?")
            // Only a description is filled in, so sending shows the missing-title error.
            enter("Description", "The map stays empty")
            rule.onNodeWithText("Send feedback").performClick()
            rule.waitForText("Please enter a title.")
            rule.onNodeWithContentDescription("Dismiss").performClick()
            rule.onNodeWithText("Please enter a title.").assertDoesNotExist()

            // With Bug chosen, the form gets past its own check and reaches the server, which
            // refuses the malformed e-mail.
            rule.onNodeWithText("Bug").performClick()
            enter("Name", "Imhotep")
            enter("E-mail", "not-an-email")
            rule.onNodeWithText("Send feedback").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Failed to submit feedback", substring = true).fetchSemanticsNodes().isNotEmpty() }
            // The field is found by its wrong value and that value is replaced.
            enter("not-an-email", "imhotep@example.com")
            rule.onNodeWithText("Send feedback").performClick()
            // The description disappearing shows that the form was cleared once the server
            // accepted it; the name must be gone too.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("The map stays empty").fetchSemanticsNodes().isEmpty() }
            rule.onNodeWithText("Imhotep").assertDoesNotExist()
        }
    }
}
