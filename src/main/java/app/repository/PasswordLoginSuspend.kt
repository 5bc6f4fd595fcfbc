package app.repository

import android.os.Bundle
import app.mapper.toUser
import app.glyph.model.User

class PasswordLoginSuspend(
    private val repository: AuthRepository,
    private val email: String,
    private val password: String,
) {
    suspend fun run(): User {
        val auth = repository.authSource
        val result = auth.signIn(email, password)
        // Either flag counts as verified.
        val isVerified = result.user?.isEmailVerified == true || auth.isEmailVerified()
        // Unverified accounts get the locally mapped user without loading the profile
        if (!isVerified) {
            // The token is cleared so an unverified user never carries one.
            return result.toUser().copy(token = null)
        }
        val user = repository.fetchCurrentUser()
        repository.analytics.firebaseAnalytics.logEvent("login", Bundle().apply { putString("method", "password") })
        return user
    }
}
