package app.feedback

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.TestServices
import app.runMainLooperUntil
import app.navigation.ActionBridge
import app.navigation.RunnableBridge
import com.talnetro.app.R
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
        services = TestServices()
    }


    @Test
    fun theFormIsSentAndStartsEmptyOrKeptWithTheRefusal() {
        val vm = services.viewModel<FeedbackViewModel>(6)
        // as the form's fields and its send button do
        fun send(title: String, contact: String) {
            ActionBridge(17, vm)(title)
            ActionBridge(18, vm)("The map stays empty")
            ActionBridge(19, vm)("Ana")
            ActionBridge(20, vm)(contact)
            RunnableBridge(21, vm)()
            runMainLooperUntil(10_000) { !vm._state.value.isSubmitting }
        }
        send(" ", "ana@example.com")
        assertEquals(ApplicationProvider.getApplicationContext<Application>().getString(R.string.feedback_title_required), vm._state.value.error)

        send("Bug", "not-an-email")
        assertTrue(vm._state.value.error != null)
        assertEquals(FeedbackUiState("Bug", "The map stays empty", "Ana", "not-an-email"), vm._state.value.copy(error = null))

        send("Bug", "ana@example.com")
        assertEquals(FeedbackUiState(), vm._state.value)
    }
}
