package app.alphabet

import app.awaitIdle
import app.di.TestServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlphabetViewModelTest {
    private val services = TestServices()


    @Test
    fun aWordIsWrittenInHieroglyphs() {
        val converter = services.viewModel<AlphabetViewModel>(20)
        converter.onInputChange("nefer")
        converter.convert()
        converter.awaitIdle()
        assertEquals(listOf("N35", "M17", "I9", "M17", "D21"), converter.state.value.result?.glyphs?.map { it.glyphCode })
        converter.clear()
        assertEquals(ConverterUiState(), converter.state.value)
    }

    @Test
    fun blankInputSendsNothingAndTextWithoutSignsGivesAnError() {
        val converter = services.viewModel<AlphabetViewModel>(20)
        converter.convert()
        assertEquals(ConverterUiState(), converter.state.value)
        converter.onInputChange("123")
        converter.convert()
        converter.awaitIdle()
        assertNull(converter.state.value.result)
        assertNotNull(converter.state.value.error)
    }
}
