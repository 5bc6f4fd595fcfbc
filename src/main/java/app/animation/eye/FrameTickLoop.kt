/*
 * Cycles a shared frame index every 90 ms until its coroutine is cancelled at a delay.
 */
package app.animation.eye

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FrameTickLoop(
    private val frames: List<*>,
    private val frameIndex: MutableIntState
) : suspend (CoroutineScope) -> Unit {

    // Advances to the next frame every 90 ms, wrapping around
    override suspend fun invoke(scope: CoroutineScope) {
        delay(90)
        while (true) {
            // With 48 frames, index 47 wraps to 0; an empty list makes the modulo throw.
            frameIndex.intValue = (frameIndex.intValue + 1) % frames.size
            delay(90)
        }
    }
}
