/*
 * Creates an account through localSource and moves the flow to email verification. Success stores
 * the user, records its email as pending, shows the VERIFY_EMAIL sheet and emits
 * VerificationEmailSent. Failure stores the exception message or a fallback string resource.
 */
package auth

import com.talnetro.app.R
import kotlinx.coroutines.flow.update

/** Creates an account and moves on to email verification on success. */
internal suspend fun AuthViewModel.signUp(email: String, password: String, displayName: String?) {
    state.update { it.copy(isLoading = true, error = null) }
    // A display name that is null or blank after trimming is passed as null; for example, "  "
    // becomes null.
    localSource.signUp(
        email = email.trim(),
        password = password,
        displayName = displayName?.trim()?.takeIf { it.isNotBlank() }
    ).fold(
        onSuccess = { user ->
            state.update {
                it.copy(
                    isLoading = false, user = user,
                    pendingVerificationEmail = user.email, verificationSent = true
                )
            }
            sheet.value = SignInSheet.VERIFY_EMAIL
            signal.emit(VerificationEmailSent)
        },
        onFailure = { e ->
            state.update {
                it.copy(
                    isLoading = false, error = e.message ?: strings.getString(R.string.auth_error_account_creation_failed)
                )
            }
        }
    )
}
