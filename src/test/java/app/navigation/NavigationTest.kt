/*
 * Checks the bottom bar's selection state as the app moves between routes, using the five labels
 * in items. The first test clicks every item once and ends back on Home, asserting that only the
 * clicked item is selected. The second starts each quick action from Home, checks which item, if
 * any, becomes selected, then presses back to return to Home before the next action.
 */
package app.navigation

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.talnetro.app.launchSignedIn
import com.talnetro.app.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val items = listOf("Home", "Hieroglyphs", "Scan", "Explore", "Stories")

    @Test
    fun eachBottomItemOpensItsRouteAndIsSelected() {
        launchSignedIn(rule, "tabs@gmail.com").use {
            rule.waitForText("Scan an inscription")
            rule.onNodeWithText("Home").assertIsSelected()
            // The order is Hieroglyphs, Scan, Explore, Stories and then Home, so every item is
            // clicked once and the loop ends on Home.
            for (item in items.drop(1) + "Home") {
                rule.onNodeWithText(item).performClick()
                rule.onNodeWithText(item).assertIsSelected()
                for (other in items - item) rule.onNodeWithText(other).assertIsNotSelected()
            }
            // Home's quick-action text showing again proves Home's content came back, not only its
            // selection.
            rule.waitForText("Scan an inscription")
        }
    }

    @Test
    fun eachQuickActionLeavesHomeForItsRoute() {
        launchSignedIn(rule, "quick-actions@gmail.com").use { scenario ->
            // The three routes without a bottom item leave every item unselected.
            val actions = listOf(
                "Scan an inscription" to "Scan", "Explore landmarks" to "Explore", "Read stories" to "Stories",
                "Dictionary" to null, "Identify a landmark" to null, "Ask the guide" to null,
            )
            for ((action, item) in actions) {
                // Each pass waits for the action on Home, since the back press from the previous
                // pass must first bring Home back.
                rule.waitForText(action)
                rule.onNodeWithText(action).performScrollTo().performClick()
                // The action's text being gone shows that Home was left.
                rule.onNodeWithText(action).assertDoesNotExist()
                for (other in items) {
                    if (other == item) rule.onNodeWithText(other).assertIsSelected() else rule.onNodeWithText(other).assertIsNotSelected()
                }
                // Back returns to Home for the next pair.
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            }
        }
    }
}
