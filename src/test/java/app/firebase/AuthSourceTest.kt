package app.firebase

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthTokenProvider
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.ActionMail
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class AuthSourceTest {
    private lateinit var authSource: AuthSource

    @Before
    fun setUp() {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        authSource = AuthSource(FirebaseAuth.getInstance())
    }

    @Test
    fun signUpVerifySignInGivesAnAcceptedIdToken() = runBlocking {
        // sign-up as the app's signUpUser does it: account, display name, verification mail
        authSource.createUser("nefer@example.com", "Papyrus123")
        authSource.updateDisplayName("Nefer")
        authSource.sendVerificationEmail()
        assertFalse(authSource.isEmailVerified())
        authSource.clear()

        val mail = authSource.auth.sentMail.single { it.email == "nefer@example.com" && it.operation == ActionMail.VERIFY_EMAIL }
        authSource.auth.applyActionCode(mail.code)
        assertTrue(runCatching { authSource.signIn("nefer@example.com", "wrong") }.isFailure)
        assertEquals(true, authSource.signIn("nefer@example.com", "Papyrus123").user?.isEmailVerified)

        val claims = acceptedClaims(AuthTokenProvider(authSource).getToken(forceRefresh = true)!!)
        assertEquals(authSource.currentUser!!.uid, claims.getString("uid"))
        assertEquals("nefer@example.com", claims.getString("email"))
        assertEquals("Nefer", claims.getString("name"))
        assertTrue(claims.getBoolean("email_verified"))
    }

    @Test
    fun googleSignInThroughCredentialManagerSignsIn() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric has no system credential service: Credential Manager takes the manifest's provider
        ShadowServiceManager.setServiceAvailability("credential", false)
        shadowOf(AccountManager.get(activity)).addAccount(Account("ahmose@gmail.com", "com.google"))
        val option = GetGoogleIdOption.Builder()
            .setServerClientId(activity.getString(com.talnetro.app.R.string.default_web_client_id))
            .setFilterByAuthorizedAccounts(false)
            .setAutoSelectEnabled(false)
            .setNonce("nonce-1")
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        val result = CredentialManager.create(activity).getCredential(activity, request)
        val idToken = GoogleIdTokenCredential.createFrom(result.credential.data).idToken

        authSource.signInWithGoogle(idToken)
        assertEquals("ahmose@gmail.com", authSource.currentUser?.email)
        assertTrue(acceptedClaims(authSource.getIdToken(false)!!).getBoolean("email_verified"))
    }

    /** The claims of an ID token that the stub server accepts: its HMAC checks and it has not expired. */
    private fun acceptedClaims(token: String): JSONObject {
        val (body, signature) = token.split('.')
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("talnetro-stub-auth".toByteArray(), "HmacSHA256")) }
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(body.toByteArray())), signature)
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(body)))
        assertTrue(claims.getLong("exp") > System.currentTimeMillis() / 1000)
        return claims
    }
}
