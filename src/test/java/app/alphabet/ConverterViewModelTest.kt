/*
 * Checks that ConverterViewModel reports an error and no result when the input "123" gives it
 * nothing to convert. convert finishes asynchronously, so awaitIdle comes before the state is
 * read.
 */
package app.alphabet

import app.awaitIdle
import app.di.TestServices
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConverterViewModelTest {
    private val services = TestServices()


    @Test
    fun textWithoutSignsGivesAnError() {
        val converter = services.viewModel<ConverterViewModel>(20)
        converter.onInputChange("123")
        converter.convert()
        converter.awaitIdle()
        assertNull(converter.state.value.result)
        assertNotNull(converter.state.value.error)
    }
}
