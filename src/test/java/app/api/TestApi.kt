package app.api

import androidx.test.core.app.ApplicationProvider
import app.network.ApiClient
import app.network.AuthInterceptor
import app.network.RateLimitInterceptor
import app.network.TokenStore
import okhttp3.Authenticator
import retrofit2.Retrofit
import stubs.server.StubServer
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The app's HTTP stack as the DI builds it (ApiClient), against the stub server, which it starts. */
object TestApi {
    fun tokenStore() = TokenStore(ApplicationProvider.getApplicationContext())

    fun retrofit(tokenStore: TokenStore = tokenStore(), authenticator: Authenticator = Authenticator.NONE): Retrofit {
        StubServer.startOnce()
        val baseUrl = ApiClient.baseUrl()
        val client = ApiClient.okHttpClient(AuthInterceptor(tokenStore, baseUrl), RateLimitInterceptor(), authenticator)
        return ApiClient.retrofit(client, ApiClient.json(), baseUrl)
    }

    inline fun <reified T> create(tokenStore: TokenStore = tokenStore()): T = retrofit(tokenStore).create(T::class.java)

    /** An ID token as the Firebase Auth stand-in signs it. */
    fun idToken(uid: String, expiresIn: Long = 3600): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val exp = System.currentTimeMillis() / 1000 + expiresIn
        val body = encoder.encodeToString("""{"uid":"$uid","email":"$uid@example.com","name":"$uid","email_verified":true,"exp":$exp}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("talnetro-stub-auth".toByteArray(), "HmacSHA256")) }
        return body + "." + encoder.encodeToString(mac.doFinal(body.toByteArray()))
    }

    /** A token store holding a fresh token of [uid]. */
    fun signedIn(uid: String) = tokenStore().apply { token = idToken(uid) }
}
