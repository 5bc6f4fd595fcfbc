package auth

/**
 * An authentication or session error.
 *
 * @property message A human-readable description of the error.
 */
data class AuthError(override val message: String) : AuthResult
