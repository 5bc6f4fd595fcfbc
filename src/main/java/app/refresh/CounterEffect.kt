package app.refresh

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Steps [state] from 1 up to 7, one step every 120 ms.
 */
internal fun counterEffect(state: MutableState<Int>): suspend CoroutineScope.() -> Unit = {
    for (count in 1 until 8) {
        // The delay runs before each write, so 1 appears after 120 ms and 7 after about 840 ms.
        delay(120L)
        state.value = count
    }
}
