/*
 * Sends feedback to the test server through the repository and checks both outcomes: accepted
 * submissions return increasing values, while an invalid e-mail comes back as an ApiException.
 */
package app.repository

import app.api.FeedbackApi
import app.api.TestApi
import app.glyph.model.FeedbackData
import com.talnetro.core.data.ApiException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackRepositoryTest {
    private val repository = FeedbackRepository(TestApi.create<FeedbackApi>())

    @Test
    fun feedbackIsStoredOrRefused() = runBlocking {
        val first = repository.submitFeedback(FeedbackData("bug", "The map is empty", "Ana", "ana@example.com")).getOrThrow()
        // Name and e-mail may be empty; only a malformed e-mail is refused below.
        val second = repository.submitFeedback(FeedbackData("idea", "More stories", "", "")).getOrThrow()
        assertTrue(second > first)

        val refused = repository.submitFeedback(FeedbackData("bug", "Crash", "Ana", "not-an-email")).exceptionOrNull()
        assertTrue(refused is ApiException)
    }
}
