/*
 * Suspending block that animates a progress value to the fraction of items reached at a zero-based
 * step, over 600 ms with FastOutSlowIn easing, and suspends until the animation ends.
 */
package app.ui.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class ProgressAnimator(
    val step: Int,
    val items: List<*>,
    val animatable: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Fraction of the items reached at the current step
        val fraction = if (step >= 0) (step + 1.0f) / items.size else 0.0f
        animatable.animateTo(fraction, tween(durationMillis = 600, easing = FastOutSlowInEasing))
    }
}
