package app.di

import android.os.Looper
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, where view models' coroutines resume, until the state satisfies
 * [condition]; fails after [timeoutMillis].
 */
fun <T> StateFlow<T>.await(timeoutMillis: Long = 20_000, condition: (T) -> Boolean): T {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition(value)) {
        check(System.currentTimeMillis() < end) { "Timed out; the state is $value" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return value
}
