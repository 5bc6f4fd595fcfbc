package app.di

import coil3.intercept.Interceptor
import coil3.request.ImageResult

/**
 * Prepends the API base URL to string request data that is not already an `http`, `file:` or
 * `content:` address. Any other data passes through untouched.
 */
class BaseUrlInterceptor(val baseUrl: String) : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        val data = request.data
        // The "http" prefix also matches "https". Data that is not a String is passed on
        // unchanged.
        if (data !is String ||
            data.startsWith("http") ||
            data.startsWith("file:") ||
            data.startsWith("content:")
        ) {
            return chain.proceed()
        }

        val finalUrl = if (data.startsWith("/")) "$baseUrl$data" else "$baseUrl/$data"
        val newRequest = request.newBuilder().apply {
            data(finalUrl)
        }.build()
        return chain.withRequest(newRequest).proceed()
    }
}
