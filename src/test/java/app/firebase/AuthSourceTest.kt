/*
 * Exercises AuthSource over the default Firebase app, which setUp clears and initializes again
 * before each test so that no user carries over. The first test walks email sign-up: it reads the
 * verification mail's action code from auth.sentMail, applies it, checks that a wrong password is
 * rejected, then signs in. It then checks that the profile UserApi fetches from the StubServer
 * belongs to that account. The second test obtains a Google ID token through Credential Manager
 * for an account added with Robolectric, signs in with it, and expects that email both on the
 * Firebase user and in the server profile.
 */
package app.firebase

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.test.core.app.ApplicationProvider
import app.api.TestApi
import app.api.UserApi
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.ActionMail
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
class AuthSourceTest {
    private lateinit var authSource: AuthSource

    @Before
    fun setUp() {
        // Clearing first is needed because initializing the default app a second time throws.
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
        // clear() drops the signed-in user, so both sign-ins below start signed out.
        authSource.clear()

        // single fails the test when there is no verification mail, or more than one, for this
        // address.
        val mail = authSource.auth.sentMail.single { it.email == "nefer@example.com" && it.operation == ActionMail.VERIFY_EMAIL }
        authSource.auth.applyActionCode(mail.code)
        // runCatching turns the expected exception into a failed result instead of ending the
        // test.
        assertTrue(runCatching { authSource.signIn("nefer@example.com", "wrong") }.isFailure)
        // isEmailVerified is true here only because the action code was applied before this
        // sign-in.
        assertEquals(true, authSource.signIn("nefer@example.com", "Papyrus123").user?.isEmailVerified)

        // the app's UserApi sends the user's ID token (TokenAuthenticator fetches it on the 401), and the stub server accepts it
        val profile = TestApi.create<UserApi>().getProfile()
        // The server reports the uid of the signed-in Firebase user, which ties the token it
        // accepted to this account.
        assertEquals(authSource.currentUser!!.uid, profile.userId)
        assertEquals("Nefer", profile.displayName)
        assertTrue(profile.emailVerified)
    }

    @Test
    fun googleSignInThroughCredentialManagerSignsIn() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric has no system credential service: Credential Manager takes the manifest's provider
        ShadowServiceManager.setServiceAvailability("credential", false)
        // This is the account Credential Manager's provider can offer, and its email is what both
        // assertions at the end expect.
        shadowOf(AccountManager.get(activity)).addAccount(Account("ahmose@gmail.com", "com.google"))
        // setFilterByAuthorizedAccounts(false) allows accounts that have never signed in to the
        // app to be offered. The nonce is passed into the request that yields the token.
        val option = GetGoogleIdOption.Builder()
            .setServerClientId(activity.getString(com.talnetro.app.R.string.default_web_client_id))
            .setFilterByAuthorizedAccounts(false)
            .setAutoSelectEnabled(false)
            .setNonce("nonce-1")
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        val result = CredentialManager.create(activity).getCredential(activity, request)
        // The credential's data bundle is parsed back into a GoogleIdTokenCredential to take out
        // its ID token.
        val idToken = GoogleIdTokenCredential.createFrom(result.credential.data).idToken

        authSource.signInWithGoogle(idToken)
        assertEquals("ahmose@gmail.com", authSource.currentUser?.email)
        assertEquals("ahmose@gmail.com", TestApi.create<UserApi>().getProfile().email)
    }
}
