/*
 * Makes an upright JPEG copy of a captured photo, capped in size, in the cache directory. It first
 * reads only the image bounds to pick a power-of-two sample size, then decodes at that size. Next
 * it applies the EXIF orientation with a matrix and re-encodes the result at quality 85. If the
 * image can't be decoded, the original file is returned, so callers must compare the result with
 * their input before deleting it.
 */
package app.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

internal fun ScanDetailViewModel.rotateScanBitmap(file: File): File {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, options)

    var sampleSize = 1
    // Doubles the sample size until both sides are at most 1024: for a 4000x3000 photo it tries 1
    // and 2, stops at 4 and decodes to 1000x750.
    while (options.outWidth / sampleSize > 1024 ||
        options.outHeight / sampleSize > 1024
    ) {
        sampleSize *= 2
    }

    val decoderOptions = BitmapFactory.Options().apply { inSampleSize = sampleSize }
    val bitmap = BitmapFactory.decodeFile(file.absolutePath, decoderOptions) ?: return file

    // EXIF orientation of the captured image
    val orientation =
        ExifInterface(file.absolutePath)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    val matrix = Matrix()
    val shouldRotate =
        when (orientation) {
            // rotate 90
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.postRotate(90f)
                true
            }

            // rotate 180
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.postRotate(180f)
                true
            }

            // rotate 270
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.postRotate(270f)
                true
            }

            // flip horizontal
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                matrix.preScale(-1f, 1f)
                true
            }

            // flip vertical
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.preScale(1f, -1f)
                true
            }

            // transpose
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                // Because preScale multiplies in front of the matrix, the mirror is applied to
                // points first and the 90-degree rotation after it.
                matrix.preScale(-1f, 1f)
                true
            }

            // transverse
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.preScale(-1f, 1f)
                true
            }

            else -> {
                false
            }
        }

    val processed =
        if (shouldRotate) {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true).also {
                // createBitmap can return the source bitmap itself, so the source is recycled only
                // when a new bitmap was made.
                if (it != bitmap) bitmap.recycle()
            }
        } else {
            bitmap
        }

    // The timestamped name keeps each call's output apart from earlier copies in the cache
    // directory.
    val rotated = File(appContext.cacheDir, "scan_${System.currentTimeMillis()}.jpg")
    FileOutputStream(rotated).use { processed.compress(Bitmap.CompressFormat.JPEG, 85, it) }
    processed.recycle()
    return rotated
}
