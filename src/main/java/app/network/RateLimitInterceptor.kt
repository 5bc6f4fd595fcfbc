package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Repeats a request that the server refused with 429 when it asks for a short wait (Retry-After of
 * at most [MAX_WAIT_SECONDS]), up to [MAX_RETRIES] times. A 429 without a short wait, such as a
 * spent daily quota, goes back to the caller.
 */
class RateLimitInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        var retries = 0
        while (response.code == 429 && retries < MAX_RETRIES) {
            val wait = response.header("Retry-After")?.toLongOrNull() ?: break
            if (wait > MAX_WAIT_SECONDS) break
            response.close()
            Thread.sleep(wait * 1000)
            retries++
            response = chain.proceed(chain.request())
        }
        return response
    }

    private companion object {
        const val MAX_RETRIES = 2
        const val MAX_WAIT_SECONDS = 5L
    }
}
