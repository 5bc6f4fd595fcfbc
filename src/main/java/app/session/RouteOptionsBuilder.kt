package app.session

import androidx.navigation.NavOptionsBuilder
import com.talnetro.app.navigation.Route

/**
 * The options of leaving the session for the welcome screen (kind 23): the signed-in screens, from
 * the landing screen at the bottom of the back stack up, are popped, so back does not return to them.
 */
class RouteOptionsBuilder(private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Route.Landing) { inclusive = true }
    }
}
