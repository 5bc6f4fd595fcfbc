package app.ui.image

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.animation.eye.DotGridDrawer
import app.animation.eye.EyeFramesLoadTask
import app.animation.eye.FrameTickLoop
import app.animation.eye.GoldPulseModifier
import app.animation.eye.ShineSweepModifier
import app.animation.eye.SparkleCanvasDrawer
import app.animation.eye.StripeOverlayDrawer
import app.theme.ColorTokens

object ImageComposables {
    /**
     * The welcome screen's eye hero: the frames of assets/eye3d played in a loop over a pulsing dot
     * grid, in a gold-glowing circle with a shine sweep, a light band running round its border and
     * sparkles flying off it. Until the frames are loaded, or when one is missing, only the grid
     * and the effects show.
     */
    @Composable
    fun image(contentDescription: String, modifier: Modifier) {
        val context = LocalContext.current
        val frames = remember { mutableStateOf<List<ImageBitmap>?>(null) }
        LaunchedEffect(Unit, EyeFramesLoadTask(context, frames))
        val transition = rememberInfiniteTransition("eyeHero")
        val gridAlpha = transition.animateFloat(0.15f, 0.45f, infiniteRepeatable(tween(1800), RepeatMode.Reverse), "dotGrid")
        val stripe = transition.animateFloat(0f, 1f, infiniteRepeatable(tween(3000, easing = LinearEasing)), "stripe")
        val sparkle = transition.animateFloat(0f, 1f, infiniteRepeatable(tween(2400, easing = LinearEasing)), "sparkle")
        Box(
            modifier
                .semantics { this.contentDescription = contentDescription }
                .GoldPulseModifier()
                .drawBehind(DotGridDrawer(1.5f, 12f, ColorTokens.gold, gridAlpha)),
        ) {
            val loaded = frames.value
            if (loaded != null) {
                val frameIndex = remember { mutableIntStateOf(0) }
                LaunchedEffect(loaded, FrameTickLoop(loaded, frameIndex))
                Image(
                    loaded[frameIndex.intValue],
                    null,
                    ShineSweepModifier(0.1f, 2500, Color.White)(
                        Modifier.fillMaxSize().clip(CircleShape)
                            .drawWithContent(StripeOverlayDrawer(0.2f, 2f, ColorTokens.gold, ColorTokens.goldAccent, stripe)),
                    ),
                )
            }
            // Three sparkles, a third of a flight apart, each from its own start along the width.
            val particles = arrayListOf(
                Triple(sparkle.value, 0.1f, 0),
                Triple((sparkle.value + 0.33f) % 1f, 0.5f, 1),
                Triple((sparkle.value + 0.66f) % 1f, 0.9f, 0),
            )
            Canvas(Modifier.fillMaxSize(), onDraw = SparkleCanvasDrawer(particles, 0.6f, -0.8f))
        }
    }
}
