package app.di

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import app.analytics.Analytics
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that logs one screen_view event for a navigation route.
 */
class ScreenViewTracker(
    val entry: NavBackStackEntry?,
    val analytics: Analytics?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val route = entry?.destination?.route
        val screenName = if (route != null) {
            // Path segments and the query are cut off first, then the part after the last '.' is
            // kept. For example, "a.b.Detail/{id}?tab=x" becomes "Detail".
            val trimmed = route.substringBefore('/').substringBefore('?')
            trimmed.substringAfterLast('.', trimmed)
        } else {
            null
        }
        // Nothing is logged when the entry, its destination route, the analytics instance or the
        // derived name is null, or the name is blank.
        if (analytics != null && screenName != null && !screenName.isBlank()) {
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            // The same trimmed name is sent as both the screen name and the screen class.
            bundle.putString("screen_class", screenName)
            analytics.firebaseAnalytics.logEvent("screen_view", bundle)
        }
    }
}
