/*
 * Creates a password account, then tries to set the display name and send a verification email,
 * logs a sign-up analytics event, and returns the user.
 */
package app.repository

import app.logging.AppLogger
import android.os.Bundle
import app.glyph.model.User
import com.google.firebase.analytics.FirebaseAnalytics

internal suspend fun signUpUser(
    repository: AuthRepository,
    email: String,
    password: String,
    displayName: String?,
): User {
    val userSession = repository.authSource.createUser(email, password)
    // Failures here and in the email step are only logged, so the account creation still returns a
    // user.
    if (!displayName.isNullOrBlank()) {
        try {
            repository.authSource.updateDisplayName(displayName)
        } catch (e: Exception) {
            AppLogger.logError(e, "Failed to set display name")
        }
    }
    try {
        repository.authSource.sendVerificationEmail()
    } catch (e: Exception) {
        AppLogger.logError(e, "Failed to send verification email")
    }

    val bundle = Bundle()
    bundle.putString("method", "password")
    repository.analytics.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)

    // A blank but non-null displayName still replaces the session's name, since ?: only falls back
    // on null.
    return userSession.toUserModel().copy(
        name = displayName ?: userSession.displayName
    )
}
