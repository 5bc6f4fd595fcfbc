package app.ui

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry

/**
 * Lifecycle checks of navigation entries: a destination acts on a click only while it is resumed,
 * so a click during a transition does not navigate twice.
 */
object UiLifecycle {
    fun isResumed(entry: NavBackStackEntry): Boolean = entry.lifecycle.currentState == Lifecycle.State.RESUMED
}
