/*
 * Launches the app from its launcher intent with no user signed in and checks two things. First,
 * the application's own dependency graph seeded the database at start; the database comes from the
 * generated application component and is queried with runBlocking inside the rule's waits. Second,
 * the three onboarding pages lead through Get started to the welcome screen.
 */
package com.talnetro.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.ApplicationComponent
import com.google.firebase.auth.FirebaseAuth
import com.talnetro.core.database.TalnetroDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun launcherStartsTheAppWithItsSeedDataAtOnboardingAndGetStartedLeadsToWelcome() {
        StubServer.startOnce()
        val app = ApplicationProvider.getApplicationContext<TalnetroApplication>()
        // Signing out first makes the launch begin at the onboarding pages that this test walks
        // through.
        FirebaseAuth.getInstance().signOut()
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            // The application's own graph imported the seed into its database at start.
            val database = (app.generatedComponent() as ApplicationComponent).provider2.get() as TalnetroDatabase
            // The page asks for up to 100 signs, so the wait ends only when exactly 35 are
            // present.
            rule.waitUntil(10_000) { runBlocking { database.signDao().allPage(100, 0) }.size == 35 }
            assertEquals("Pyramids of Giza", runBlocking { database.landmarkDao().query("pyramids-of-giza") }?.name)

            rule.onNodeWithText("Skip").assertIsDisplayed()
            rule.onNodeWithText("Read ancient inscriptions").assertIsDisplayed()
            rule.onNodeWithText("Next").performClick()
            rule.onNodeWithText("Learn the signs").assertIsDisplayed()
            rule.onNodeWithText("Next").performClick()
            rule.onNodeWithText("Explore Egypt").assertIsDisplayed()
            // The page indicator shows that this third page is also the last.
            rule.onNodeWithContentDescription("Page 3 of 3").assertExists()
            rule.onNodeWithText("Get started").performClick()
            // Get started moves on asynchronously, so the Google button is awaited before checking
            // that the onboarding is gone.
            rule.waitUntil(10_000) { rule.onAllNodesWithText(GOOGLE_BUTTON).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Read ancient inscriptions").assertDoesNotExist()
        }
    }
}
