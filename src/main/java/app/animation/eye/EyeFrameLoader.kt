/*
 * Decodes a fixed sequence of eye animation frames from the app's assets into ImageBitmaps,
 * returning the whole list or nothing.
 */
package app.animation.eye

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CoroutineScope

class EyeFrameLoader(private val context: Context) : suspend (CoroutineScope) -> List<ImageBitmap>? {

    private val frameCount = 48

    // Returns null when any frame fails to load
    override suspend fun invoke(scope: CoroutineScope): List<ImageBitmap>? {
        return runCatching {
            (0 until frameCount).map { i ->
                val assetPath = "eye3d/frame_%03d.png".format(i)
                // use closes each asset stream even when decoding throws.
                context.assets.open(assetPath).use { stream ->
                    BitmapFactory.decodeStream(stream).asImageBitmap()
                }
            }
        }.getOrNull()
    }
}
