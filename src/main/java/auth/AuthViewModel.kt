package auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AuthRepository
import app.transliteration.LocaleStrings
import com.talnetro.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Sign-in, sign-up, password reset and e-mail verification. The steps themselves are the
 * extension functions of this package (login, signUp, forgotPassword, resendVerification,
 * checkSession, clearState); the sign-in screens show the sheet in [sheet] and leave once
 * [authComplete] emits.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    val localSource: AuthRepository,
    val strings: LocaleStrings,
) : ViewModel() {

    val state = MutableStateFlow(AuthUiState())

    /** The sheet shown over the sign-in screen. */
    val sheet = MutableStateFlow(SignInSheet.NONE)

    /** Every step's success, as it happens; nothing is replayed to a late collector. */
    val signal = MutableSharedFlow<AuthEvent>()

    /** Emits once the user is signed in with a verified address; a reset or a resent mail is not a success. */
    val authComplete: Flow<AuthEvent> = signal.filter { it == Authenticated }

    val error: StateFlow<String?> = state.map { it.error }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Signs in with the ID token of the Google account that Credential Manager picked. */
    fun signInWithGoogle(idToken: String) {
        state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            // A Google address is verified by Google, so success needs no verification step.
            localSource.signInWithGoogle(idToken).fold(
                onSuccess = { user ->
                    state.update { it.copy(isLoading = false, user = user, pendingVerificationEmail = null) }
                    sheet.value = SignInSheet.NONE
                    signal.emit(Authenticated)
                },
                onFailure = { e ->
                    state.update { it.copy(isLoading = false, error = e.message ?: strings.getString(R.string.sign_in_error)) }
                },
            )
        }
    }

    /** Shows a message from the Google account picker, which ended without a token. */
    fun reportError(message: String) {
        state.update { it.copy(isLoading = false, error = message) }
    }

    /** Closes the sheet and clears the error; the signed-in state is left as it is. */
    fun resetState() {
        sheet.value = SignInSheet.NONE
        state.update { it.copy(error = null) }
    }
}
