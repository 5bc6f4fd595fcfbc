package app.feedback

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.di.TestServices
import app.di.idleUntil
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackViewModelTest {
    private lateinit var services: TestServices

    @Before
    fun setUp() {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        services = TestServices()
    }

    @After
    fun close() = services.close()

    @Test
    fun theFormIsSentAndStartsEmptyOrKeptWithTheServersRefusal() {
        val vm = FeedbackViewModel(services.feedbackRepository, services.localeStrings)
        fun send(form: FeedbackUiState) {
            // as the submit handler does: the form as typed, then submitting
            vm._state.value = form.copy(isSubmitting = true)
            vm.viewModelScope.launch { vm.submit(form) }
            idleUntil { !vm._state.value.isSubmitting }
        }
        val refused = FeedbackUiState("Bug", "The map stays empty", "Ana", "not-an-email")
        send(refused)
        assertTrue(vm._state.value.error != null)
        assertEquals(refused, vm._state.value.copy(error = null))

        send(FeedbackUiState("Bug", "The map stays empty", "Ana", "ana@example.com"))
        assertEquals(FeedbackUiState(), vm._state.value)
    }
}
