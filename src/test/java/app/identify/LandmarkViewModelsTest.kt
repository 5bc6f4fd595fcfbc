/*
 * Checks that ExploreViewModel keeps its category, city and search in the SavedStateHandle. A
 * second instance built over the same handle restores them and loads the matching results.
 */
package app.identify

import androidx.lifecycle.SavedStateHandle
import app.di.TestServices
import app.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LandmarkViewModelsTest {
    private val services = TestServices()

    private fun explore(savedState: SavedStateHandle = SavedStateHandle()) =
        services.viewModel<ExploreViewModel>(5, savedState)

    @Test
    fun theFiltersAndSearchSurviveInTheSavedState() {
        val savedState = SavedStateHandle()
        explore(savedState).apply {
            selectCategory("temple")
            selectCity("Luxor")
            selectCity("Luxor")
            updateSearch("temple of")
        }
        // await waits for the first state that is no longer loading, so the results reflect the
        // restored filters.
        val restored = explore(savedState).state.await { !it.isLoading }
        // Choosing Luxor twice dropped the city again.
        assertEquals(null, restored.selectedCity)
        // The names are compared as a set, so the order in which results arrive does not matter.
        assertEquals(setOf("Temple of Hatshepsut", "Temple of Seti I at Abydos", "Temple of Edfu"), restored.results.map { it.name }.toSet())
    }
}
