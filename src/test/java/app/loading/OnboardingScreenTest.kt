package app.loading

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun nextTurnsTheThreePagesAndGetStartedFinishes() {
        var finished = 0
        rule.setContent { LoadingIndicator.LoadingContent({ finished++ }, currentComposer, 0) }

        rule.onNodeWithText("Skip").assertIsDisplayed()
        rule.onNodeWithText("Read ancient inscriptions").assertIsDisplayed()
        rule.onNodeWithContentDescription("Page 1 of 3").assertExists()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Learn the signs").assertIsDisplayed()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Explore Egypt").assertIsDisplayed()
        rule.onNodeWithContentDescription("Page 3 of 3").assertExists()
        assertEquals(0, finished)

        rule.onNodeWithText("Get started").performClick()
        assertEquals(1, finished)
    }
}
