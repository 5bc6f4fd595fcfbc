package app.scan

import android.app.Application
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import app.di.TestServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ScanViewModelsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val services = TestServices()

    private fun scanViewModel() = services.viewModel<ScanDetailViewModel>(14)

    /** A photo of a carving: dark bands on light stone, written as [format] at [width] x [height]. */
    private fun photo(name: String, width: Int = 320, height: Int = 240, format: String = "png"): File {
        val file = File(context.cacheDir, name)
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = java.awt.Color(230, 220, 200)
            fillRect(0, 0, width, height)
            color = java.awt.Color(40, 30, 20)
            fillRect(width / 5, height / 3, width / 2, height / 6)
            fillRect(width / 3, height * 2 / 3, width / 8, height / 4)
        }
        ImageIO.write(image, format, file)
        return file
    }

    @Test
    fun aPhotoIsTurnedUprightAndShrunkToFitTheDetector() {
        // A 2400 x 1200 photo taken with the camera turned: EXIF says rotate 90 degrees.
        val turned = photo("turned.jpg", 2400, 1200, "jpg")
        ExifInterface(turned.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        val upright = BitmapFactory.decodeFile(scanViewModel().rotateScanBitmap(turned).path)
        // Halved until both sides fit 1024 (to 600 x 300), then turned.
        assertEquals(300, upright.width)
        assertEquals(600, upright.height)
    }
}
