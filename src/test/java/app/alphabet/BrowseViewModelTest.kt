/*
 * Drives BrowseViewModel, built through TestServices over a SavedStateHandle, on Robolectric's
 * main looper. Each test changes the search, the category or the audio preference, waits with
 * awaitIdle, then reads uiState or the TextToSpeech shadow. The search test steps the main looper
 * by hand, so the debounce can be checked to the millisecond.
 */
package app.alphabet

import app.awaitIdle
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.lifecycle.SavedStateHandle
import app.di.TestServices
import app.preferences.PreferencesDataStore.Companion.DICTIONARY_AUDIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BrowseViewModelTest {
    private val services = TestServices()

    /**
     * Waits out the view model's first load, so every test starts from a settled list. A fresh
     * SavedStateHandle is the default, and passing in a shared one shows what a recreated view
     * model gets back.
     */
    private fun browse(savedState: SavedStateHandle = SavedStateHandle()) = services.viewModel<BrowseViewModel>(4, savedState).apply { awaitIdle() }

    private val BrowseViewModel.codes get() = uiState.value.signs.map { it.code }


    @Test
    fun aSearchTypedFastRunsOnceAfterTheDebounce() {
        val browse = browse()
        val shownLoad = browse.loadJob
        val looper = shadowOf(Looper.getMainLooper())
        browse.onSearchQueryChange("ow")
        // Typing "owl" 300 ms after "ow" restarts the wait, so the search starts 400 ms after the
        // last keystroke.
        looper.idleFor(Duration.ofMillis(300))
        browse.onSearchQueryChange("owl")
        // "ow" was due now: it never runs.
        looper.idleFor(Duration.ofMillis(399))
        // loadJob is still the job of the first load, so no search has started during the 399 ms.
        assertSame(shownLoad, browse.loadJob)
        looper.idleFor(Duration.ofMillis(1))
        // At the 400th millisecond the search has begun. awaitIdle then lets it finish with the
        // single matching sign.
        assertTrue(browse.uiState.value.isLoading)
        browse.awaitIdle()
        assertEquals(listOf("G17"), browse.codes)
    }

    @Test
    fun aCategoryNarrowsTheListKeepsAfterProcessDeathAndClearsWhenPickedAgain() {
        val savedState = SavedStateHandle()
        val browse = browse(savedState)
        val all = browse.codes
        browse.selectCategory("G")
        browse.awaitIdle()
        val birds = browse.uiState.value.signs
        assertTrue(birds.isNotEmpty() && birds.size < all.size && birds.all { it.category == "G" })
        // A second view model over the same savedState restores the category and shows the same
        // filtered list, as after process death.
        assertEquals(birds, browse(savedState).uiState.value.signs)
        // Picking the category that is already selected clears the filter, which brings back the
        // full list.
        browse.selectCategory("G")
        browse.awaitIdle()
        assertEquals(all, browse.codes)
    }

    @Test
    fun aSignIsSpokenWithTheDeviceVoiceWhenDictionaryAudioIsOff() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        val browse = browse()
        // With dictionary audio off, speakSign goes to the device TextToSpeech. The finally block
        // sets the preference back to true for the tests that follow.
        runBlocking { services.preferences.set(DICTIONARY_AUDIO, false) }
        try {
            browse.speakSign("nefer")
            browse.awaitIdle()
            val voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            // The test calls the stored init listener with SUCCESS itself. The spoken text is
            // checked only after that call.
            voice.onInitListener.onInit(TextToSpeech.SUCCESS)
            assertEquals("nefer", voice.lastSpokenText)
        } finally {
            runBlocking { services.preferences.set(DICTIONARY_AUDIO, true) }
        }
    }
}
