package app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.job
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Runs Robolectric's main looper, where view models' coroutines run (Dispatchers.Main), until
 * [done] holds, while their network and database work goes on in other threads. Each turn
 * advances the looper's clock too, so that delays in the view models run out.
 */
fun runMainLooperUntil(timeoutMillis: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting on the main looper" }
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
}

/** Waits until the view model runs no coroutine. */
fun ViewModel.awaitIdle() = runMainLooperUntil(20_000) { viewModelScope.coroutineContext.job.children.none() }

/** Waits until the state satisfies [condition], and returns that state. */
fun <T> StateFlow<T>.await(timeoutMillis: Long = 20_000, condition: (T) -> Boolean): T {
    runMainLooperUntil(timeoutMillis) { condition(value) }
    return value
}
