package brabetia

import providers.EnvironmentFactory
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.content.Context
import android.graphics.Bitmap

class BrabetiaRecognizer(val context: Context) {

  /**
   * Each session is created from this shared environment on first access and then reused.
   */
  private val environmentHolder: OrtEnvironment by
      lazy { EnvironmentFactory(7).invoke() as OrtEnvironment }

  val detectorSession: OrtSession by
      lazy { ModelLoader(0, this).invoke() as OrtSession }
  val classifierSession: OrtSession by
      lazy { ModelLoader(1, this).invoke() as OrtSession }
  val labelMapping: Any? by
      lazy { ModelLoader(2, this).invoke() }

  fun getEnvironment(): OrtEnvironment = environmentHolder

  companion object {
    // Packs the pixels into planar R, G, B float channels scaled to [0, 1].
    fun bitmapToFloats(bitmap: Bitmap, size: Int): FloatArray {
      val pixels = IntArray(size * size)
      // Only the top-left size by size region is read, so the bitmap must be at least that large.
      bitmap.getPixels(pixels, 0, size, 0, 0, size, size)
      // Channel-major layout drops alpha: size 2 gives 12 floats, with green starting at index 4.
      val result = FloatArray(size * 3 * size)
      pixels.forEachIndexed { pixel, color ->
        result[pixel] = ((color ushr 16) and 0xFF) / 255.0f
        result[size * size + pixel] = ((color ushr 8) and 0xFF) / 255.0f
        result[2 * size * size + pixel] = (color and 0xFF) / 255.0f
      }
      return result
    }
  }
}
