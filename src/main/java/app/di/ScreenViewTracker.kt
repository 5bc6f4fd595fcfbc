package app.di

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import app.analytics.Analytics
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that logs one screen_view event for a navigation route.
 */
class ScreenViewTracker(
    val route: NavBackStackEntry?,
    val analytics: Analytics?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val navRoute = route
        val str = navRoute?.destination?.route
        val str2 = if (str != null) {
            // Path segments and the query are cut off first, then the part after the last '.' is
            // kept. For example, "a.b.Detail/{id}?tab=x" becomes "Detail".
            val trimmed = str.substringBefore('/').substringBefore('?')
            trimmed.substringAfterLast('.', trimmed)
        } else {
            null
        }
        val analytics2 = analytics
        // Nothing is logged when the route, its destination route, the analytics instance or the
        // derived name is null, or the name is blank.
        if (analytics2 != null && str2 != null && !str2.isBlank()) {
            val bundle = Bundle()
            bundle.putString("screen_name", str2)
            // The same trimmed name is sent as both the screen name and the screen class.
            bundle.putString("screen_class", str2)
            analytics2.firebaseAnalytics.logEvent("screen_view", bundle)
        }
    }
}
