package app.loading

import app.awaitIdle
import app.di.TestServices
import app.glyph.model.ScanResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HieroglyphsHubViewModelTest {
    private val services = TestServices()


    @Test
    fun theHubShowsThreeRecentScansThreeSuggestedSignsAndTheSignCount() {
        runBlocking {
            for (i in 1..4) {
                val scan = ScanResult(
                    1, emptyList(), "nfr $i", "F35", null, null, "good", null, 0.0, 0.0, 0.0, 0.0, 0.0,
                    "server", "digest", null, false, emptyList(), null,
                )
                services.readingRepository.saveScan(scan, "").getOrThrow()
                Thread.sleep(2)
            }
        }
        val hub = services.viewModel<HieroglyphsHubViewModel>(7)
            .apply { awaitIdle() }.uiState.value
        assertEquals(listOf("nfr 4", "nfr 3", "nfr 2"), hub.recentScans.map { it.transliteration })
        assertEquals(3, hub.suggestedSigns.size)
        assertEquals(95, hub.totalSigns)
    }
}
