package app.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthTokenProvider
import app.firebase.AuthSource
import app.network.ApiClient
import app.network.AuthInterceptor
import app.network.RateLimitInterceptor
import app.network.TokenAuthenticator
import app.network.TokenStore
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import java.net.ServerSocket
import stubs.server.StubServer

/**
 * The app's HTTP stack as the DI builds it (ApiClient, the interceptors, TokenAuthenticator over the
 * Firebase Auth stand-in), against the stub server, which it starts.
 */
object TestApi {
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    fun tokenStore() = TokenStore(context)

    fun retrofit(baseUrl: String = ApiClient.baseUrl()): Retrofit {
        StubServer.startOnce()
        val json = ApiClient.json()
        val tokens = AuthTokenProvider(AuthSource(firebaseAuth()))
        val client = ApiClient.okHttpClient(
            AuthInterceptor(tokenStore(), baseUrl),
            RateLimitInterceptor(),
            TokenAuthenticator(tokenStore(), baseUrl, json, tokens),
        )
        return ApiClient.retrofit(client, json, baseUrl)
    }

    inline fun <reified T> create(baseUrl: String = ApiClient.baseUrl()): T = retrofit(baseUrl).create(T::class.java)

    /** The base URL of a port that nothing listens on: the backend as when it is down. */
    fun downUrl(): String = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }

    /** The Firebase Auth stand-in of the default app, which is set up on first use. */
    private fun firebaseAuth(): FirebaseAuth {
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        return FirebaseAuth.getInstance()
    }

    /** Signs [name] up with the Firebase Auth stand-in, which signs them in, and keeps their token as sign-in does. */
    fun signUp(name: String) = runBlocking {
        val auth = AuthSource(firebaseAuth())
        auth.createUser("$name@example.com", "Papyrus123")
        tokenStore().token = AuthTokenProvider(auth).getToken(false)
    }
}
