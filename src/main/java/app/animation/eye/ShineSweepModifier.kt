/*
 * Builds a composable modifier that animates a ShineOverlayDrawer across the element in a
 * repeating linear sweep, or leaves the modifier unchanged when reduced motion is enabled.
 */
package app.animation.eye

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import app.ui.ReducedMotion

fun ShineSweepModifier(shineWidth: Float, durationMillis: Int, color: Color): @Composable Modifier.() -> Modifier = {
    if (ReducedMotion.isEnabled()) {
        this
    } else {
        val infiniteTransition = rememberInfiniteTransition("shineSweep")
        val tweenSpec = infiniteRepeatable(tween<Float>(durationMillis, easing = LinearEasing), RepeatMode.Restart)
        // Overshooting 0..1 by shineWidth keeps the band off the box at both ends: with 0.2,
        // progress -0.2 puts the band's far edge at 0 and 1.2 puts its near edge at the full size.
        val animationState = infiniteTransition.animateFloat(-shineWidth, 1.0f + shineWidth, tweenSpec, "shineSweepProgress")
        val shineOverlay = remember(shineWidth, animationState, color) {
            ShineOverlayDrawer(shineWidth, color, animationState)
        }
        drawWithContent(shineOverlay)
    }
}
