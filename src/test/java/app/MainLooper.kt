package app

import org.robolectric.shadows.ShadowLooper

/**
 * Runs Robolectric's main looper, where view models' coroutines run (Dispatchers.Main), until
 * [done] holds, while their network and database work goes on in other threads.
 */
fun runMainLooperUntil(timeoutMillis: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting on the main looper" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}
