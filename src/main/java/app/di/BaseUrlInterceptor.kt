package app.di

/**
 * Prepends the API base URL to string request data that is not already an `http`, `file:` or
 * `content:` address. Any other data passes through untouched.
 */
class BaseUrlInterceptor(val baseUrl: String) : D3.j_2 {
    override suspend fun a(chain: D3.l_2): Any? {
        val request = chain.d as L3.g_2
        val data = request.b
        // The "http" prefix also matches "https". Data that is not a String is passed on
        // unchanged.
        if (data !is String ||
            data.startsWith("http") ||
            data.startsWith("file:") ||
            data.startsWith("content:")
        ) {
            return chain.d()
        }

        val finalUrl = if (data.startsWith("/")) "$baseUrl$data" else "$baseUrl/$data"
        val newRequest = L3.g_2.a(request).apply {
            c = finalUrl
        }.a()
        // Check the rewritten request against the interceptor that ran before this one.
        var index = chain.a
        if (index > 0) {
            index--
            chain.a(newRequest, (chain.e as List<*>)[index] as D3.j_2)
        }
        return D3.l_2.c(chain, 0, newRequest, 5).d()
    }
}
