package app.alphabet

import app.awaitIdle
import androidx.lifecycle.SavedStateHandle
import app.api.TestApi
import app.di.TestServices
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignViewModelTest {
    private val services = TestServices()

    private fun sign(code: String) = services.viewModel<SignViewModel>(16, SavedStateHandle(mapOf("code" to code))).apply { awaitIdle() }


    @Test
    fun aSignLoadsWithItsFavouriteStateWhichATogglePutsOffAtOnce() {
        TestApi.signUp("sign-favourite")
        runBlocking { services.favoriteRepository.addFavorite("glyph", "G17").getOrThrow() }
        val owl = sign("G17")
        assertEquals("G17", owl.state.value.sign?.code)
        assertTrue(owl.state.value.isFavorite)

        owl.toggleFavorite()
        assertFalse(owl.state.value.isFavorite)
        owl.awaitIdle()
        assertFalse(sign("G17").state.value.isFavorite)
    }
}
