/*
 * Requests another verification email, first clearing any error and both verification flags and
 * marking loading. Success sets verificationSent and emits VerificationEmailSent; failure records
 * the exception message, or a fallback string resource when the message is null.
 */
package auth

import com.talnetro.app.R
import kotlinx.coroutines.flow.update

/** Sends the verification email again. */
internal suspend fun AuthViewModel.resendVerification() {
    state.update { it.copy(isLoading = true, error = null, verificationSent = false, verificationCheckFailed = false) }
    localSource.sendVerificationEmail().fold(
        onSuccess = {
            state.update { it.copy(isLoading = false, verificationSent = true) }
            signal.emit(VerificationEmailSent)
        },
        onFailure = { e ->
            state.update {
                it.copy(
                    isLoading = false,
                    error = e.message ?: strings.getString(R.string.auth_error_verification_email_send_failed)
                )
            }
        }
    )
}
