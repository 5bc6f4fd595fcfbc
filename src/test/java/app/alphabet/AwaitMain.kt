package app.alphabet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper, where view models run their coroutines, until [done] holds; the stub
 * server and Room answer on their own threads meanwhile.
 */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
}

/** Waits until the view model runs no coroutine. */
fun ViewModel.awaitIdle() = awaitMain { viewModelScope.coroutineContext.job.children.none() }
