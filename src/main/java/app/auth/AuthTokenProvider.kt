package app.auth

import app.firebase.AuthSource
import kotlinx.coroutines.runBlocking

/**
 * Supplies the signed-in user's Firebase ID token to the HTTP client.
 */
class AuthTokenProvider(private val authSource: AuthSource) {

    /**
     * Blocks the calling thread (an OkHttp interceptor's or authenticator's) until the token is
     * had; null when no user is signed in. [forceRefresh] asks for a new token instead of a cached
     * one.
     */
    fun getToken(forceRefresh: Boolean): String? = runBlocking { authSource.getIdToken(forceRefresh) }
}
