package app.scan

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.api.TestApi
import app.di.TestServices
import app.await
import app.navigation.PickerResultLambda
import com.talnetro.app.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    /** Picks [file] as the scan picker hands it over, and waits for the scan to end. */
    private fun scan(viewModel: ScanDetailViewModel, file: File): ScanUiState {
        PickerResultLambda(viewModel, 0).invoke(file)
        return viewModel.state.await { it.result != null || it.error != null }
    }


    @Test
    fun aScannedPhotoIsSavedWithItsReadingAndListedInTheHistory() {
        TestApi.signUp("scan-history")
        val history = services.viewModel<ScanViewModel>(8)
        val scanned = scan(scanViewModel(), photo("carving.png"))

        val result = scanned.result!!
        assertEquals(ScanStep.DONE, scanned.scanStep)
        assertTrue(result.glyphs.isNotEmpty())
        assertFalse(result.transliteration.isNullOrBlank())
        val id = scanned.savedScanId!!
        val row = history.state.await { rows -> rows.items.any { it.id == id } }.items.single { it.id == id }
        assertEquals(result.transliteration, row.title)
        // The row shows the thumbnail: the upright photo at a quarter of its size.
        assertTrue(row.imagePath.contains("scan_thumbnails"))
        assertEquals(80, BitmapFactory.decodeFile(row.imagePath).width)

        val page = services.viewModel<ScanResultViewModel>(13, SavedStateHandle(mapOf("scanId" to id.toString())))
        assertEquals(result, page.uiState.await { !it.isLoading }.result)
    }

    @Test
    fun theDailyLimitStopsAScanPastTheQuotaWithTheLimitMessage() {
        TestApi.signUp("scan-quota")
        val viewModel = scanViewModel()
        val toasts = mutableListOf<ShowToast>()
        viewModel.viewModelScope.launch { viewModel.toastChannel.collect { toasts += it } }
        // A gallery pick comes as a content Uri, which is copied before it is scanned.
        val picked = Uri.fromFile(photo("gallery.png"))
        repeat(5) {
            viewModel.scanAgain()
            PickerResultLambda(viewModel, 1).invoke(picked)
            assertTrue(viewModel.state.await { it.result != null || it.error != null }.result != null)
        }

        viewModel.scanAgain()
        PickerResultLambda(viewModel, 1).invoke(picked)
        val refused = viewModel.state.await { it.error != null }
        val message = services.localeStrings.getFormattedString(R.string.f_scan_limit_reached_message, 5)
        assertEquals(message, refused.error)
        assertNull(refused.result)
        assertEquals(ShowToast(message), toasts.last())
    }

    @Test
    fun aDeletedScanLeavesTheHistory() {
        TestApi.signUp("scan-delete")
        val history = services.viewModel<ScanViewModel>(8)
        val id = scan(scanViewModel(), photo("deleted.png")).savedScanId!!
        val thumbnail = history.state.await { rows -> rows.items.any { it.id == id } }.items.single { it.id == id }.imagePath

        history.viewModelScope.launch { history.deleteScan(id) }
        history.state.await { rows -> rows.items.none { it.id == id } }
        assertFalse(File(thumbnail).exists())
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
