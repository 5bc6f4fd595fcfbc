/*
 * Emits the main screen's top bar as a function object that Compose calls with a composer and
 * change flags. When nothing changed, it reuses the previous output. Otherwise, while showTopBar
 * holds, it builds a TopAppBar from the shared ComposableSlots content on the surface color.
 */
package app.di

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.compose.call
import app.compose.composable
import app.theme.ColorTokens

/**
 * The main screen's top bar (kind 1), shown while [showTopBar]: the app's name, and while
 * [signedIn] an account icon that opens the dashboard and a sign-out icon that toggles
 * [signOutDialog].
 */
class AppContentLambda(
    private val showTopBar: Boolean,
    private val signedIn: Boolean,
    private val navigator: NavHostController,
    private val signOutDialog: MutableState<Boolean>,
    private val kind: Int,
) : (Composer, Int) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits equal to 2 mean the caller reported no change, so when the composer is also
        // skipping, the group is kept as it was drawn before.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (showTopBar) composer.call {
            TopAppBar(
                title = composable(ComposableSlots.textSlot),
                actions = {
                    if (signedIn) {
                        // Keyed on navigator, so one NavigationAction survives recompositions and
                        // is made anew only for a different controller.
                        IconButton(remember(navigator) { NavigationAction(navigator, 0) }, content = composable(ComposableSlots.accountSlot))
                        IconButton({ signOutDialog.value = !signOutDialog.value }, content = composable(ComposableSlots.signOutSlot))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = ColorTokens.surface),
            )
        }
    }
}
