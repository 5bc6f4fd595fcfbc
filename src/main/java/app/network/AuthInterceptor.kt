package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored token as a bearer token with every request to the backend. Requests to other
 * hosts, and requests that already carry an Authorization header, pass unchanged.
 */
class AuthInterceptor(private val tokenStore: TokenStore, private val baseUrl: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = tokenStore.token
        if (token == null || request.header("Authorization") != null ||
            !request.url.toString().startsWith(baseUrl)
        ) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
