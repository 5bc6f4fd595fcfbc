package app.home

import app.di.TestServices
import app.runMainLooperUntil
import app.glyph.model.ScanResult
import app.glyph.model.StoryProgress
import app.glyph.model.UserStats
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private lateinit var services: TestServices

    @Before
    fun setUp() {
        services = TestServices()
    }


    @Test
    fun homeShowsTheUsersStats() {
        val account = services.storyLocalSource
        runBlocking {
            account.signUp("tuya@example.com", "Papyrus123", "Tuya").getOrThrow()
            account.authSource.auth.applyActionCode(account.authSource.auth.sentMail.single { it.email == "tuya@example.com" }.code)
            account.signIn("tuya@example.com", "Papyrus123").getOrThrow()
            services.favoriteRepository.addFavorite("glyph", "A1").getOrThrow()
            services.favoriteRepository.addFavorite("landmark", "pyramids-of-giza").getOrThrow()
            services.storyRepository.saveProgress(StoryProgress("nile", 3, listOf("A1", "G17"), 30, true))
            services.storyRepository.saveProgress(StoryProgress("pyramid", 1, listOf("G17", "N35"), 10, false))
            val scan = ScanResult(
                1, emptyList(), "nfr", "F35", "rtl", "horizontal", "good", null, 1.0, 1.0, 1.0, 1.0, 4.0,
                "auto", "digest", null, false, emptyList(), null,
            )
            services.readingRepository.saveScan(scan, "scan.png").getOrThrow()
        }

        val vm = services.viewModel<HomeViewModel>(10)
        runMainLooperUntil(10_000) { !vm.state.value.isLoading }
        val state = vm.state.value
        assertNull(state.error)
        assertEquals("Tuya", state.user?.name)
        assertEquals(UserStats(glyphsLearned = 3, storiesCompleted = 1, favorites = 2, scans = 1), state.stats)
    }
}
