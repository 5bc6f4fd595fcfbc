/*
 * Launches the app signed in through launchSignedIn and drives its account screen with the Compose
 * test rule. One test adds favourites through the app's own DI component and checks that the
 * category chips switch the list between landmarks and stories. The other picks Arabic, checks the
 * locale stored in AppCompatDelegate and recreates the activity to see the screens in Arabic.
 */
package com.talnetro.landmark

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.di.ApplicationComponent
import app.repository.FavoriteRepository
import com.talnetro.app.TalnetroApplication
import com.talnetro.app.launchSignedIn
import com.talnetro.app.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * An empty rule, since launchSignedIn starts the activity and the rule only finds and acts on
     * its nodes.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /** Scrolls the dashboard's list to the node showing [text]. */
    private fun scrollTo(text: String) =
        rule.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(text))

    @Test
    fun accountShowsTheUserAndTheFavouritesOfTheChosenCategory() {
        launchSignedIn(rule, "dashboard@gmail.com").use {
            // Favourites are added through the app's own repository, so the screen reads them as
            // it would after a user added them.
            val component = ApplicationProvider.getApplicationContext<TalnetroApplication>().generatedComponent() as ApplicationComponent
            runBlocking {
                // The provider33 entry of the component, cast to FavoriteRepository.
                val favorites = component.provider33.get() as FavoriteRepository
                // getOrThrow fails the test at once if adding a favourite fails.
                favorites.addFavorite("landmark", "pyramids-of-giza").getOrThrow()
                favorites.addFavorite("story", "gift-of-life").getOrThrow()
            }
            rule.onNodeWithContentDescription("Account").performClick()
            rule.waitForText("dashboard@gmail.com")
            rule.onNodeWithText("dashboard").assertExists()
            // Landmarks are chosen at first; the story chip lists the stories instead.
            rule.waitUntil(10_000) { runCatching { scrollTo("pyramids-of-giza") }.isSuccess }
            // With landmarks chosen, the story favourite is not shown.
            rule.onNodeWithText("gift-of-life").assertDoesNotExist()
            // The chip may sit below the visible part of the list, so it is scrolled to before the
            // click.
            scrollTo("Story")
            rule.onNodeWithText("Story").performClick()
            scrollTo("gift-of-life")
            // After the switch the landmark favourite is gone, so the chip replaces the list
            // rather than adding to it.
            rule.onNodeWithText("pyramids-of-giza").assertDoesNotExist()
        }
    }

    @Test
    fun choosingArabicSetsTheAppsLocaleAndTheScreensSpeakArabic() {
        launchSignedIn(rule, "arabic@gmail.com").use { scenario ->
            rule.onNodeWithContentDescription("Account").performClick()
            rule.waitForText("arabic@gmail.com")
            scrollTo("العربية")
            rule.onNodeWithText("العربية").performClick()
            // The choice is stored as the app-wide locale with the single tag ar.
            assertEquals("ar", AppCompatDelegate.getApplicationLocales().toLanguageTags())
            // The system applies an app's locale by recreating its activity in that locale.
            RuntimeEnvironment.setQualifiers("ar")
            // Recreated under the ar qualifiers, the activity resolves its strings in Arabic.
            scenario.recreate()
            rule.waitForText("الرئيسية")
            // The account button's content description is now the Arabic one.
            rule.onNodeWithContentDescription("الحساب").assertExists()
        }
    }
}
