/*
 * Wraps one suspending Animatable call for use from a coroutine; it returns only when the
 * animation ends, or throws if the coroutine is cancelled first.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Animates [scrollState] to [targetValue] over 800 ms.
 */
suspend fun AnimateScrollCoroutine(scrollState: Animatable<Float, AnimationVector1D>, targetValue: Int) {
    scrollState.animateTo(
        targetValue = targetValue.toFloat(),
        animationSpec = tween(800)
    )
}
