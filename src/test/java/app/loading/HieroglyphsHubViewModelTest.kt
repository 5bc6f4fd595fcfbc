package app.loading

import app.alphabet.awaitIdle
import app.di.TestServices
import app.glyph.model.ScanResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HieroglyphsHubViewModelTest {
    private val services = TestServices()

    @After
    fun close() = services.close()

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
        // The suggestions are a random page of three from 1 to 30, which the stub's dictionary
        // fills up to 21: the hub is opened until it shows some.
        val hub = generateSequence { HieroglyphsHubViewModel(services.readingRepository, services.storyRemoteSource) }
            .take(50)
            .map { it.apply { awaitIdle() }.uiState.value }
            .first { it.suggestedSigns.isNotEmpty() }
        assertEquals(listOf("nfr 4", "nfr 3", "nfr 2"), hub.recentScans.map { it.transliteration })
        assertEquals(3, hub.suggestedSigns.size)
        assertEquals(63, hub.totalSigns)
    }
}
