package app.http

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/** Tells the backend the user's language, for replies that the request itself doesn't localise. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept-Language") != null) return chain.proceed(request)
        return chain.proceed(
            request.newBuilder().header("Accept-Language", Locale.getDefault().toLanguageTag()).build(),
        )
    }
}
