/*
 * Drives the welcome screen under Robolectric at a phone size. It covers e-mail sign-up with its
 * validation and mailed verification, e-mail sign-in, password reset, Google sign-in, and the
 * start of an already signed-in but unverified user. Most tests start through launchApp, which
 * signs out and stops on the welcome screen. The account helper creates users beforehand, and the
 * mail that the auth object records supplies the action codes the tests apply themselves.
 */
package app.signin

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.ActionMail
import com.google.firebase.auth.FirebaseAuth
import com.talnetro.app.GOOGLE_BUTTON
import com.talnetro.app.MainActivity
import com.talnetro.app.launchApp
import com.talnetro.app.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The welcome screen's jobs, from the launcher intent through the screen's own controls, on a phone's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WelcomeScreenTest {
    /**
     * An empty rule hosts no activity of its own; it finds the Compose content of whichever
     * activity ActivityScenario launches.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val auth get() = FirebaseAuth.getInstance()

    /** Makes an e-mail account of the sign-in stand-in, left signed in; verified by its mailed link if [verified]. */
    private fun account(email: String, verified: Boolean) {
        // Reading result at once needs the create task to have finished when the call returns, or
        // the Task throws; the password is the one the sign-in test later accepts.
        val user = auth.createUserWithEmailAndPassword(email, "Papyrus123").result.user!!
        if (verified) {
            user.sendEmailVerification()
            // The last recorded mail is the verification just requested, so applying its code
            // marks the new user verified.
            auth.applyActionCode(auth.sentMail.last().code)
        }
    }

    /**
     * Text fields expose their label as text, so matching the label finds the field; replacing
     * instead of typing lets a second entry, such as the corrected address, overwrite the first.
     */
    private fun enter(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * The home screen is recognised by a node described as Account, within 20 seconds, the same
     * check launchSignedIn makes.
     */
    private fun waitForHome() =
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Account").fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun signUpIsValidatedThenVerifiedThroughTheMailedLinkBeforeHome() {
        launchApp(rule).use {
            click("New here? Create an account")
            enter("E-mail", "kiya@")
            enter("Password", "Papyrus123")
            enter("Confirm password", "Papyrus123")
            click("Create account")
            rule.waitForText("Please enter a valid email")
            enter("E-mail", "kiya@example.com")
            // The password now lacks a capital and no longer matches the confirmation either; the
            // screen is expected to report the missing capital.
            enter("Password", "papyrus123")
            click("Create account")
            rule.waitForText("The password needs an upper-case letter.")
            enter("Password", "Papyrus123")
            click("Create account")
            rule.waitForText("We have sent a verification link to kiya@example.com.")

            // No link has been applied yet, so the user is still unverified and the screen must
            // refuse.
            click("I have verified my e-mail")
            rule.waitForText("Your e-mail is not verified yet. Open the link in the e-mail, then check again.")
            click("Send the e-mail again")
            rule.waitForText("A new verification e-mail has been sent.")
            val mails = auth.sentMail.filter { it.email == "kiya@example.com" && it.operation == ActionMail.VERIFY_EMAIL }
            // One mail comes from the sign-up and one from the resend.
            assertEquals(2, mails.size)
            auth.applyActionCode(mails.last().code)
            click("I have verified my e-mail")
            waitForHome()
        }
    }

    @Test
    fun emailSignInRefusesAWrongPasswordAndLandsOnHomeWithTheRightOne() {
        // The account helper leaves this user signed in, but launchApp signs out again, so the
        // sign-in has to happen on the screen.
        account("ahhotep@example.com", verified = true)
        launchApp(rule).use {
            click("Sign in with e-mail")
            enter("E-mail", "ahhotep@example.com")
            enter("Password", "Papyrus124")
            click("Sign in")
            rule.waitForText("The password is wrong.")
            enter("Password", "Papyrus123")
            click("Sign in")
            waitForHome()
        }
    }

    @Test
    fun passwordResetMailsTheAccountALink() {
        account("meritamun@example.com", verified = true)
        launchApp(rule).use {
            click("Sign in with e-mail")
            click("Forgot your password?")
            enter("E-mail", "meritamun@example.com")
            click("Send reset link")
            rule.waitForText("A link to reset your password has been sent to your e-mail.")
            assertEquals(ActionMail.RESET_PASSWORD, auth.sentMail.last().operation)
            assertEquals("meritamun@example.com", auth.sentMail.last().email)
        }
    }

    @Test
    fun googleSignInNeedsAnAccountOnTheDeviceAndThenLandsOnHome() {
        launchApp(rule).use {
            click(GOOGLE_BUTTON)
            rule.waitForText("No Google account was found on this device.")

            // Registers a device account of the Google type, which the second tap then finds.
            shadowOf(AccountManager.get(app)).addAccount(Account("nefertari@gmail.com", "com.google"))
            click(GOOGLE_BUTTON)
            waitForHome()
        }
    }

    @Test
    fun anAccountWithAnUnverifiedEmailStartsOnTheWelcomeScreen() {
        // Unlike launchApp, nothing here signs out, so the unverified user created next is still
        // signed in when the app starts.
        StubServer.startOnce()
        account("mutnofret@example.com", verified = false)
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            rule.waitForText(GOOGLE_BUTTON)
            // No Skip button means the onboarding pages were not shown before the welcome screen.
            rule.onNodeWithText("Skip").assertDoesNotExist()
        }
    }
}
