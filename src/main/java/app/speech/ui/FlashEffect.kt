/*
 * Shows a non-null message for its duration, hides it, waits another 300 ms, then calls
 * onFinished.
 */
package app.speech.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun FlashEffect(
    message: UiToast?,
    onFinished: () -> Unit,
    offset: MutableState<Float>,
    visible: MutableState<Boolean>,
) {
    message ?: return
    // Reset before showing so every message starts from offset zero.
    offset.value = 0.0f
    visible.value = true
    delay(message.durationMillis)
    visible.value = false
    delay(300L)
    onFinished()
}
