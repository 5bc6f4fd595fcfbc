package auth

import com.talnetro.app.R
import kotlinx.coroutines.flow.update

/** Signs in; a user whose email is not yet verified is sent on to email verification. */
internal suspend fun AuthViewModel.login(email: String, password: String) {
    state.update { it.copy(isLoading = true, error = null) }
    // The password is not trimmed. Whitespace is part of the credential.
    localSource.signIn(email.trim(), password).fold(
        onSuccess = { user ->
            if (!user.emailVerified) {
                state.update { it.copy(isLoading = false, user = user, pendingVerificationEmail = user.email) }
                sheet.value = SignInSheet.VERIFY_EMAIL
            } else {
                state.update { it.copy(isLoading = false, user = user, pendingVerificationEmail = null) }
                sheet.value = SignInSheet.NONE
                // Emitted only after state holds the verified user and the sheet is back to NONE.
                signal.emit(Authenticated)
            }
        },
        onFailure = { e ->
            state.update { it.copy(isLoading = false, error = e.message ?: strings.getString(R.string.auth_error_load_profile)) }
        }
    )
}
