package auth

/** What the auth flow signals on [AuthViewModel.signal] when a step succeeds. */
sealed interface AuthEvent

/** The user is signed in with a verified address. */
data object Authenticated : AuthEvent

data object EmailVerified : AuthEvent

data object VerificationEmailSent : AuthEvent

data object PasswordResetSent : AuthEvent
