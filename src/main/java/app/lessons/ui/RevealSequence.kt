package app.lessons.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Reveals items one by one with a 120 ms delay between each step.
 *
 * Operator invoke() makes the instance callable like a function, which
 * is useful when passing it as a lambda-like parameter.
 */
class RevealSequence(private val items: List<LessonInfo>, private val counter: MutableState<Int>) {

    suspend operator fun invoke(scope: CoroutineScope) {
        for (item in items) {
            // The delay comes before each increment, so the first item appears after 120 ms and
            // three items take 360 ms. The counter grows by items.size from its current value and
            // is never reset here.
            delay(120)
            counter.value = counter.value + 1
        }
    }
}
