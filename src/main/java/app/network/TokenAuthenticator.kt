package app.network

import app.auth.AuthTokenProvider
import kotlinx.serialization.json.Json
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 from the backend with a fresh ID token: the request is retried once with it. A
 * second 401, a 401 from another host, or no signed-in user ends the retries and the 401 reaches
 * the caller.
 */
class TokenAuthenticator(
    private val tokenStore: TokenStore,
    private val baseUrl: String,
    json: Json,
    private val authTokenProvider: AuthTokenProvider,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val request = response.request
        if (response.priorResponse != null || !request.url.toString().startsWith(baseUrl)) return null
        val sent = request.header("Authorization")?.removePrefix("Bearer ")
        val token = synchronized(this) {
            // A call that failed while another one refreshed takes the new token without a second
            // refresh.
            tokenStore.token?.takeIf { it != sent }
                ?: authTokenProvider.getToken(true)?.also { tokenStore.token = it }
        }
        if (token == null) {
            tokenStore.clear()
            return null
        }
        return request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
