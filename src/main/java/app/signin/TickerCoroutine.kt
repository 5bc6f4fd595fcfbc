/*
 * Sets state to 1, 2, 3 and 4 in turn, each after 150 ms.
 */
package app.signin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun tickerCoroutine(state: MutableState<Int>) {
    for (value in 1..<5) {
        delay(150)
        state.value = value
    }
}
