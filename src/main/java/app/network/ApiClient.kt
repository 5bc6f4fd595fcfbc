package app.network

import app.http.RequestInterceptor
import kotlinx.serialization.json.Json
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The backend's HTTP stack as the DI provides it: the base URL (id 0), Json (id 13), the OkHttp
 * client (id 8) and Retrofit (id 7), from which every API interface is created.
 */
object ApiClient {
    /**
     * The system property talnetro.api.url points the app at another backend, such as the stub
     * server on this machine. The URL always ends in '/'.
     */
    fun baseUrl(): String {
        val baseUrl = System.getProperty("talnetro.api.url") ?: "https://api.example"
        return if (!baseUrl.endsWith("/")) "$baseUrl/" else baseUrl
    }

    fun json(): Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
    }

    fun okHttpClient(
        authInterceptor: AuthInterceptor,
        rateLimitInterceptor: RateLimitInterceptor,
        tokenAuthenticator: Authenticator,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Application interceptors run in the order they are added: auth first, then rate
        // limiting and logging, with RequestInterceptor last. RequestInterceptor therefore
        // sees the request after the others have changed it.
        builder.addInterceptor(authInterceptor)
        builder.addInterceptor(rateLimitInterceptor)
        // OkHttp consults the authenticator when a response demands authentication, such as a
        // 401.
        builder.authenticator(tokenAuthenticator)
        val logger = HttpLoggingInterceptor()
        // Level NONE keeps the logger in the chain, but it logs nothing.
        logger.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(logger)
        builder.addInterceptor(RequestInterceptor())
        // Reads may take 60 seconds, twice the 30 seconds allowed for connecting or writing.
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        return builder.build()
    }

    /**
     * Every API interface is created from this one Retrofit, so they share its base URL,
     * converters and OkHttp client. The base URL must end in '/'.
     */
    fun retrofit(okHttpClient: OkHttpClient, json: Json, baseUrl: String): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            // Built-in converters come first, then this JSON one, then the platform defaults.
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
}
