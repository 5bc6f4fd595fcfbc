/*
 * Asks localSource to send a password-reset email to the trimmed address, marking loading first.
 * Success sets forgotPasswordSent and emits PasswordResetSent; failure stores the exception
 * message, or a string resource when it has none.
 */
package auth

import com.talnetro.app.R
import kotlinx.coroutines.flow.update

/** Sends a password-reset email to the trimmed [email]. */
internal suspend fun AuthViewModel.forgotPassword(email: String) {
    state.update { it.copy(isLoading = true, error = null) }
    localSource.sendPasswordResetEmail(email.trim()).fold(
        onSuccess = {
            state.update { it.copy(isLoading = false, forgotPasswordSent = true) }
            signal.emit(PasswordResetSent)
        },
        onFailure = { e ->
            state.update {
                it.copy(
                    isLoading = false,
                    error = e.message ?: strings.getString(R.string.auth_error_reset_email_send_failed)
                )
            }
        }
    )
}
