package app.signin

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.talnetro.app.GOOGLE_BUTTON
import com.talnetro.app.launchApp
import com.talnetro.app.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The welcome screen's jobs, from the launcher intent through the screen's own controls. */
@RunWith(RobolectricTestRunner::class)
class WelcomeScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun waitForHome() =
        rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Account").fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun googleSignInNeedsAnAccountOnTheDeviceAndThenLandsOnHome() {
        launchApp(rule).use {
            rule.onNodeWithText(GOOGLE_BUTTON).performClick()
            rule.waitForText("No Google account was found on this device.")

            shadowOf(AccountManager.get(app)).addAccount(Account("nefertari@gmail.com", "com.google"))
            rule.onNodeWithText(GOOGLE_BUTTON).performClick()
            waitForHome()
        }
    }
}
