/*
 * Configures an ImageDecoder once it has read an image's header: the source size and request
 * options give a target size, and the decoder is told to scale to it when the image shrinks or the
 * request needs an exact size. The result of the shrink check is written to the shared downsampled
 * Ref, so code holding the same Ref can read it after decoding. The listener then picks the
 * hardware or software allocator, the memory policy, an optional target color space and whether
 * unpremultiplied pixels are required, all from the request's options.
 */
package app.imagedecode

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.ImageDecoder
import app.extras.OptionExtras
import app.request.ImageOptions
import app.request.SizeOptions
import app.size.ImageSize
import app.size.SizePrecision
import app.util.DecodeUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class ImageHeaderListener(
    @JvmField val request: DecodeRequest,
    @JvmField val downsampled: Ref.BooleanRef
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        // Size
        val sourceWidth = info.size.width
        val sourceHeight = info.size.height

        val options = request.options
        val packedSize = DecodeUtils.computeDstSize(
            sourceWidth,
            sourceHeight,
            options.size,
            options.scale,
            OptionExtras.read(options, SizeOptions.maxSizeKey) as ImageSize
        )
        // High 32 bits hold the target width, low 32 bits the target height.
        val targetWidth = (packedSize shr 32).toInt()
        // Example: a packedSize of (200 shl 32) or 100 gives width 200 and height 100.
        val targetHeight = (packedSize and 0xffffffffL).toInt()
        // Skips scaling when a source dimension is not positive or the target equals the source
        // size, and leaves downsampled unchanged in that case.
        if (sourceWidth > 0 && sourceHeight > 0 &&
            (if (sourceWidth == targetWidth) sourceHeight != targetHeight else true)
        ) {

            // Scale from the source size to the target size; below 1 means the image is downsampled.
            val safeScale = DecodeUtils.computeSizeMultiplier(
                sourceWidth,
                sourceHeight,
                targetWidth,
                targetHeight,
                options.scale
            )
            downsampled.element = safeScale < 1.0
            if (downsampled.element || options.precision ==
                SizePrecision.EXACT) {
                // EXACT precision scales even when safeScale is 1 or more; for example 4000x3000
                // with safeScale 0.25 targets 1000x750.
                decoder.setTargetSize(
                    (sourceWidth * safeScale).roundToInt(), (safeScale * sourceHeight).roundToInt()
                )
            }
        }

        decoder.allocator = if (ImageOptions.bitmapConfig(options) == Bitmap.Config.HARDWARE) {
            ImageDecoder.ALLOCATOR_HARDWARE
        } else {
            ImageDecoder.ALLOCATOR_SOFTWARE
        }

        decoder.memorySizePolicy =
            if (OptionExtras.read(options, ImageOptions.lowMemoryKey) as Boolean) {
                ImageDecoder.MEMORY_POLICY_LOW_RAM
            } else {
                ImageDecoder.MEMORY_POLICY_DEFAULT
            }
        decoder.onPartialImageListener = PartialImageListener()
        // Sets a target color space only when the option holds one.
        if ((OptionExtras.read(options, ImageOptions.colorSpaceKey) as ColorSpace?) != null) {
            decoder.setTargetColorSpace(OptionExtras.read(options, ImageOptions.colorSpaceKey) as ColorSpace)
        }
        decoder.isUnpremultipliedRequired = !(OptionExtras.read(options, ImageOptions.premultipliedKey) as Boolean)
    }
}
