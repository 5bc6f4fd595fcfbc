/*
 * Pulses content by looping its opacity between full and 60%.
 */
package app.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/** [content] fading in and out, one way in [durationMillis]. */
@Composable
fun PulseEffect(durationMillis: Int, content: @Composable () -> Unit) {
    // RepeatMode.Reverse makes a cycle twice durationMillis: with 800, alpha goes from 1 to 0.6 in
    // 800 ms, then back.
    val alpha = rememberInfiniteTransition("pulse").animateFloat(1f, 0.6f, infiniteRepeatable(tween(durationMillis), RepeatMode.Reverse), "pulse")
    // Reading alpha in graphicsLayer updates just the layer each frame, without recomposing
    // content.
    Box(Modifier.graphicsLayer { this.alpha = alpha.value }) { content() }
}
