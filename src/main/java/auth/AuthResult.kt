package auth

/** The outcome of an authentication step that carries a message. */
sealed interface AuthResult {
    val message: String
}
