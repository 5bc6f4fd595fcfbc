/*
 * Loads the eye frames on the IO dispatcher and publishes the result into a Compose MutableState,
 * so readers of that state recompose once loading finishes.
 */
package app.animation.eye

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EyeFramesLoadTask(
    private val context: Context,
    private val frames: MutableState<List<ImageBitmap>?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        frames.value = withContext(Dispatchers.IO, EyeFrameLoader(context))
    }
}
