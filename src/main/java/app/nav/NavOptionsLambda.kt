package app.nav

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.talnetro.app.navigation.Route

/**
 * The options of a bottom-navigation item's click on [navController] (kind 0): the back stack is
 * popped up to the landing screen, where a signed-in user starts, with the popped screens' state
 * saved; the item's screen is opened once, and its saved state is restored.
 */
class NavOptionsLambda(private val navController: NavHostController, private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Route.Landing) { saveState = true }
        builder.launchSingleTop = true
        builder.restoreState = true
    }
}
