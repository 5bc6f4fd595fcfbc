package app.identify

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.TestServices
import app.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class LandmarkViewModelsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val services = TestServices()

    private fun explore(savedState: SavedStateHandle = SavedStateHandle()) =
        services.viewModel<ExploreViewModel>(5, savedState)

    private fun detail(slug: String) =
        services.viewModel<IdentifyResultViewModel>(9, SavedStateHandle(mapOf("slug" to slug)))

    @Test
    fun aLandmarkPhotoIdentifiesALandmark() {
        val photo = File(context.cacheDir, "temple.png")
        ImageIO.write(BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB).apply { createGraphics().fillRect(40, 40, 120, 160) }, "png", photo)
        val viewModel = services.viewModel<IdentifyViewModel>(3)

        viewModel.onImageSelected(Uri.fromFile(photo))
        val match = viewModel.state.await { it.result != null || it.error != null }.result!!.topMatch!!
        // The match opens the landmark's page.
        assertEquals(match.name, detail(match.slug).state.await { !it.isLoading }.item!!.name)
    }

    @Test
    fun theFiltersAndSearchSurviveInTheSavedState() {
        val savedState = SavedStateHandle()
        explore(savedState).apply {
            selectCategory("temple")
            selectCity("Luxor")
            selectCity("Luxor")
            updateSearch("temple of")
        }
        val restored = explore(savedState).state.await { !it.isLoading }
        // Choosing Luxor twice dropped the city again.
        assertEquals(null, restored.selectedCity)
        assertEquals(setOf("Temple of Hatshepsut", "Temple of Seti I at Abydos", "Temple of Edfu"), restored.results.map { it.name }.toSet())
    }
}
