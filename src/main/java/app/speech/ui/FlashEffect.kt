package app.speech.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun FlashEffect(
    source: UiToast?,
    onFinished: () -> Unit,
    alpha: MutableState<Float>,
    visible: MutableState<Boolean>,
) {
    source ?: return
    alpha.value = 0.0f
    visible.value = true
    // Cancellation during either delay skips onFinished, and visible may stay true.
    delay(source.durationMillis)
    visible.value = false
    delay(300L)
    onFinished()
}
