/*
 * Checks the email verification status through localSource and moves the screen on once it holds.
 * State is marked loading and cleared of earlier flags first. A failed check or profile load ends
 * with loading cleared and an error, taken from the exception message or a string resource when
 * there is none. A verified email loads the user, closes the sheet and emits two signals; an
 * unverified one only sets verificationCheckFailed.
 */
package auth

import com.talnetro.app.R
import kotlinx.coroutines.flow.update

/** Checks whether the current user's email is verified and, if so, loads the user and signals success. */
internal suspend fun AuthViewModel.checkSession() {
    // Clears flags from earlier attempts so the UI shows only the outcome of this check.
    state.update { it.copy(isLoading = true, error = null, verificationSent = false, verificationCheckFailed = false) }

    val isVerifiedResult = localSource.isEmailVerified()
    if (isVerifiedResult.isFailure) {
        state.update {
            it.copy(
                isLoading = false,
                error = isVerifiedResult.exceptionOrNull()?.message ?: strings.getString(R.string.auth_error_session_check)
            )
        }
        return
    }

    if (isVerifiedResult.getOrThrow()) {
        val userResult = localSource.loadCurrentUser()
        if (userResult.isFailure) {
            state.update {
                it.copy(
                    isLoading = false,
                    error = userResult.exceptionOrNull()?.message ?: strings.getString(R.string.auth_error_load_profile)
                )
            }
            return
        }
        state.update {
            it.copy(
                isLoading = false,
                user = userResult.getOrThrow(),
                pendingVerificationEmail = null,
                verificationCheckFailed = false
            )
        }
        // Clears the VERIFY_EMAIL sheet set by signUp or login, then emits EmailVerified before
        // Authenticated.
        sheet.value = SignInSheet.NONE
        signal.emit(EmailVerified)
        signal.emit(Authenticated)
    } else {
        state.update {
            it.copy(
                isLoading = false,
                verificationCheckFailed = true
            )
        }
    }
}
