/*
 * Signs in with a Google ID token, loads the current user from the repository, then logs a "login"
 * analytics event with method "google".
 */
package app.repository

import android.os.Bundle
import app.glyph.model.User

class GoogleLoginSuspend(
    private val repository: AuthRepository,
    private val idToken: String,
) {
    suspend fun run(): User {
        val auth = repository.authSource
        auth.signInWithGoogle(idToken)
        // The fetch runs only after sign-in returns, so a throwing sign-in skips both it and the
        // event.
        val user = repository.fetchCurrentUser()
        repository.analytics.firebaseAnalytics.logEvent("login", Bundle().apply { putString("method", "google") })
        return user
    }
}
