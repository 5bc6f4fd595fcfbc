package app.identify

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.api.TestApi
import app.di.TestServices
import app.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    fun exploreLoadsPageByPageFiltersByTypeAndSearches() {
        val viewModel = explore()
        // the first page and the type list come from two requests
        val first = viewModel.state.await { !it.isLoading && it.categories.isNotEmpty() }
        assertEquals(10, first.results.size)
        assertEquals(2, first.totalPages)
        assertTrue(first.categories.contains("temple"))

        viewModel.loadMore()
        val both = viewModel.state.await { it.page == 2 && !it.isLoadingMore }
        assertEquals(18, both.results.map { it.slug }.toSet().size)
        assertEquals(2, both.totalPages)

        viewModel.selectCategory("temple")
        val temples = viewModel.state.await { !it.isLoading }.results
        assertEquals(9, temples.size)
        assertTrue(temples.all { it.significance == "temple" })

        viewModel.updateSearch("karnak")
        assertEquals(listOf("Karnak Temple"), viewModel.state.await { !it.isLoading }.results.map { it.name })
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

    @Test
    fun aLandmarkFavouriteTogglesAndIsListed() {
        TestApi.signUp("landmark-favourites")
        val list = explore()
        val slug = list.state.await { !it.isLoading }.results.first().slug
        val page = detail(slug)
        page.state.await { it.item != null }

        page.toggleFavorite()
        page.state.await { it.isFavorite }
        list.state.await { slug in it.favoriteIds }
        val listed = runBlocking { services.favoriteRepository.getFavorites().getOrThrow() }
        assertEquals(listOf(slug), listed.filter { it.itemType == "landmark" }.map { it.itemId })

        page.toggleFavorite()
        page.state.await { !it.isFavorite }
        list.state.await { slug !in it.favoriteIds }
    }
}
