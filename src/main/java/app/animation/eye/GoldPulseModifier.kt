/*
 * Defines a composable modifier extension that gives an element a circular gold shadow whose glow
 * pulses continuously.
 */
package app.animation.eye

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

val GoldPulseModifier: @Composable Modifier.() -> Modifier = {
    val infiniteTransition = rememberInfiniteTransition("goldPulse")
    val tweenSpec = infiniteRepeatable(tween<Float>(2000, easing = FastOutSlowInEasing), RepeatMode.Reverse)
    val animationState = infiniteTransition.animateFloat(0.2f, 0.5f, tweenSpec, "goldPulseAlpha")
    shadow(16.dp, CircleShape, spotColor = ColorTokens.gold.copy(alpha = animationState.value))
}
