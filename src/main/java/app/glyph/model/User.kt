package app.glyph.model

/**
 * The signed-in user; token is null for an account whose e-mail is not verified yet.
 */
data class User(
    val id: String,
    val email: String,
    val name: String?,
    val language: String,
    val tier: String,
    val authProvider: String,
    val emailVerified: Boolean,
    val avatarUrl: String?,
    val token: String? = null,
)
