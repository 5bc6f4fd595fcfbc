package app.profile

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.di.TestServices
import app.runMainLooperUntil
import app.navigation.ActionBridge
import app.navigation.RunnableBridge
import com.talnetro.app.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var services: TestServices
    private lateinit var vm: ProfileViewModel

    @Before
    fun setUp() {
        services = TestServices()
    }

    /** The settings of [email]'s verified account, signed in and refreshed as the screen does. */
    private fun signedIn(email: String) {
        val account = services.storyLocalSource
        runBlocking {
            account.signUp(email, "Papyrus123", "Nefer").getOrThrow()
            account.authSource.auth.applyActionCode(account.authSource.auth.sentMail.single { it.email == email }.code)
            account.signIn(email, "Papyrus123").getOrThrow()
        }
        vm = services.viewModel(15)
        vm.viewModelScope.launch { vm.refresh() }
        runMainLooperUntil(10_000) { vm.state.value.profile != null }
    }


    @Test
    fun anEditedNameIsSavedToTheServer() {
        signedIn("nefertari@example.com")
        assertEquals("Nefer", vm.state.value.profile?.name)
        // as the card's handlers do: start editing, type, save
        RunnableBridge(15, vm)()
        ActionBridge(12, vm)("Nefertari")
        RunnableBridge(18, vm)()
        runMainLooperUntil(10_000) { !vm.state.value.isSaving }

        assertFalse(vm.state.value.isEditingName)
        assertEquals("Nefertari", vm.state.value.profile?.name)
        assertEquals("Nefertari", runBlocking { services.storyLocalSource.fetchCurrentUser() }.name)
    }

    @Test
    fun thePasswordChangesOnlyWithTheCurrentOne() {
        signedIn("nebet@example.com")
        // as the password fields and the change button do
        fun change(current: String, new: String) {
            ActionBridge(13, vm)(current)
            ActionBridge(14, vm)(new)
            RunnableBridge(20, vm)()
            runMainLooperUntil(10_000) { !vm.state.value.isDeleting }
        }
        change("Papyrus123", "Short1")
        assertEquals(context.getString(R.string.settings_password_error), vm.state.value.error)
        change("Papyrus999", "Obelisk2024")
        assertTrue(vm.state.value.error != null)
        assertEquals("Obelisk2024", vm.state.value.password)

        change("Papyrus123", "Obelisk2024")
        assertEquals(context.getString(R.string.settings_password_changed), vm.state.value.message)
        assertEquals("", vm.state.value.password)
        val account = services.storyLocalSource
        runBlocking { account.signOut() }
        assertTrue(runBlocking { account.signIn("nebet@example.com", "Papyrus123") }.isFailure)
        assertTrue(runBlocking { account.signIn("nebet@example.com", "Obelisk2024") }.isSuccess)
    }
}
