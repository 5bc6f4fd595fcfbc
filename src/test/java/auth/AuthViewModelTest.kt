package auth

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.di.TestServices
import app.runMainLooperUntil
import app.signin.AuthAction
import app.signin.EmailInputHandler
import app.signin.LoginSubmit
import app.ui.MultiLambda
import com.google.firebase.auth.ActionMail
import com.talnetro.app.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var services: TestServices
    private lateinit var vm: AuthViewModel
    private val successes = mutableListOf<AuthEvent>()

    @Before
    fun setUp() {
        services = TestServices()
        vm = services.viewModel(0)
        vm.viewModelScope.launch { vm.authComplete.collect { successes += it } }
    }


    private val auth get() = services.storyLocalSource.authSource.auth

    @Test
    fun signUpRefusesBadInputThenAsksForVerificationUntilTheLinkIsFollowed() {
        val submit = MultiLambda(vm, 1)
        fun refusal(email: String, password: String, confirm: String): String? {
            submit(email, password, confirm, "Kiya")
            return vm.state.value.error
        }
        assertEquals("Please enter a valid email", refusal("kiya@", "Papyrus123", "Papyrus123"))
        assertEquals(context.getString(R.string.auth_pwd_min_len), refusal("kiya@example.com", "Pap12", "Pap12"))
        assertEquals(context.getString(R.string.auth_pwd_need_upper), refusal("kiya@example.com", "papyrus123", "papyrus123"))
        assertEquals(context.getString(R.string.auth_pwd_need_lower), refusal("kiya@example.com", "PAPYRUS123", "PAPYRUS123"))
        assertEquals(context.getString(R.string.auth_pwd_need_digit), refusal("kiya@example.com", "Papyrusabc", "Papyrusabc"))
        assertEquals(context.getString(R.string.auth_pwd_mismatch), refusal("kiya@example.com", "Papyrus123", "Papyrus124"))
        assertTrue(auth.sentMail.none { it.email == "kiya@example.com" })

        submit(" kiya@example.com ", "Papyrus123", "Papyrus123", " Kiya ")
        runMainLooperUntil(10_000) { vm.effects.value == UiEffect.VERIFY_EMAIL }
        val state = vm.state.value
        assertEquals("kiya@example.com", state.pendingVerificationEmail)
        assertEquals("Kiya", state.user?.name)
        assertTrue(state.verificationSent)
        val mail = auth.sentMail.single { it.email == "kiya@example.com" }

        // the verification sheet: checked too early, resent, then checked once the link is followed
        AuthAction(vm, 4)()
        runMainLooperUntil(10_000) { vm.state.value.verificationCheckFailed }
        AuthAction(vm, 5)()
        runMainLooperUntil(10_000) { vm.state.value.verificationSent }
        assertEquals(2, auth.sentMail.count { it.email == "kiya@example.com" && it.operation == ActionMail.VERIFY_EMAIL })
        auth.applyActionCode(mail.code)
        AuthAction(vm, 4)()
        runMainLooperUntil(10_000) { successes.isNotEmpty() }
        assertEquals(UiEffect.NONE, vm.effects.value)
        assertTrue(vm.state.value.user!!.emailVerified)

        // the same address can't make a second account
        submit("kiya@example.com", "Papyrus123", "Papyrus123", null)
        runMainLooperUntil(10_000) { vm.state.value.error != null }
    }

    @Test
    fun signInOfAVerifiedAccountEmitsSuccess() {
        runBlocking {
            services.storyLocalSource.signUp("ahhotep@example.com", "Papyrus123", "Ahhotep").getOrThrow()
            auth.applyActionCode(auth.sentMail.single { it.email == "ahhotep@example.com" }.code)
            services.storyLocalSource.signOut()
        }
        LoginSubmit(vm)("ahhotep@example.com", "Wrong1234")
        runMainLooperUntil(10_000) { vm.state.value.error != null && !vm.state.value.isLoading }
        assertTrue(successes.isEmpty())

        LoginSubmit(vm)(" ahhotep@example.com", "Papyrus123")
        runMainLooperUntil(10_000) { successes.isNotEmpty() }
        assertEquals(listOf<AuthEvent>(Authenticated), successes)
        val user = vm.state.value.user!!
        assertEquals("Ahhotep", user.name)
        assertEquals(user.token, services.storyLocalSource.tokenStore.token)
        assertNull(vm.state.value.error)
    }

    @Test
    fun passwordResetIsMailedToAnExistingAccountOnly() {
        runBlocking { services.storyLocalSource.signUp("meritamun@example.com", "Papyrus123", null).getOrThrow() }
        val reset = EmailInputHandler(vm, 0)
        reset("meritamun")
        assertEquals("Please enter a valid email", vm.state.value.error)

        reset("nobody@example.com")
        runMainLooperUntil(10_000) { !vm.state.value.isLoading && vm.state.value.error != "Please enter a valid email" }
        assertTrue(vm.state.value.error != null && !vm.state.value.forgotPasswordSent)

        reset("meritamun@example.com ")
        runMainLooperUntil(10_000) { vm.state.value.forgotPasswordSent }
        assertEquals(ActionMail.RESET_PASSWORD, auth.sentMail.last().operation)
        assertEquals("meritamun@example.com", auth.sentMail.last().email)
        assertTrue(successes.isEmpty())
    }
}
