package auth

import app.glyph.model.User

/**
 * Screen-level state for the auth flow.
 *
 * @property isLoading `true` while a request is in flight.
 * @property user The signed-in user, or `null`.
 * @property error An error message to display, or `null` when there is no error.
 * @property forgotPasswordSent Set to `true` after a successful password-reset email is dispatched.
 * @property pendingVerificationEmail The email address awaiting verification; `null` otherwise.
 * @property verificationSent `true` after a verification email is sent.
 * @property verificationCheckFailed `true` when a verification check found the email still unverified.
 */
data class AuthUiState(
    val isLoading: Boolean = false,
    val user: User? = null,
    val error: String? = null,
    val forgotPasswordSent: Boolean = false,
    val pendingVerificationEmail: String? = null,
    val verificationSent: Boolean = false,
    val verificationCheckFailed: Boolean = false
)
