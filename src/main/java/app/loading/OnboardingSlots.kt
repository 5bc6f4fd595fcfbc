package app.loading

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

/**
 * The slots of the onboarding screen ([OnboardingScreen.OnboardingContent]).
 */
object OnboardingSlots {
    /** The Skip label of the top row's text button. */
    val buttonContent: @Composable RowScope.() -> Unit = { SkipLabel() }

    /** One page of the pager. */
    val pageContent: @Composable PagerScope.(Int) -> Unit = { page -> OnboardingPageContent(page) }
}
