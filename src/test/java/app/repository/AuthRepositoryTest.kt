/*
 * Walks the auth repository through one account's life against the test services. The account
 * signs up, signs in unverified, is verified through the mailed action code, signs in verified,
 * requests password resets and signs out. The steps depend on their order. Verification uses the
 * last VERIFY_EMAIL mail the sign-up sent, and the token store is filled only by the verified
 * sign-in.
 */
package app.repository

import app.di.TestServices
import com.google.firebase.auth.ActionMail
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {


    @Test
    fun signUpThenSignInOnceVerifiedAndPasswordReset() = runBlocking {
        TestServices().let { services ->
            val account = services.authRepository
            val created = account.signUp("hatshepsut@example.com", "Papyrus123", "Hatshepsut").getOrThrow()
            assertEquals("Hatshepsut", created.name)
            assertFalse(created.emailVerified)
            // Signing out makes the next sign-in start without a session.
            account.signOut()

            // before the mailed link is followed, sign-in gives no token and loads no profile
            val unverified = account.signIn("hatshepsut@example.com", "Papyrus123").getOrThrow()
            assertNull(unverified.token)
            assertFalse(account.isEmailVerified().getOrThrow())
            val auth = account.authSource.auth
            // Applying the code from the latest verification mail marks the e-mail verified, as
            // following the link would.
            auth.applyActionCode(auth.sentMail.last { it.operation == ActionMail.VERIFY_EMAIL }.code)

            val user = account.signIn("hatshepsut@example.com", "Papyrus123").getOrThrow()
            assertTrue(user.emailVerified)
            assertEquals("Hatshepsut", user.name)
            // The verified sign-in's token is the one kept in the token store.
            assertEquals(user.token, account.tokenStore.token)
            assertEquals(user, account.loadCurrentUser().getOrThrow())

            assertTrue(account.sendPasswordResetEmail("hatshepsut@example.com").isSuccess)
            assertEquals(ActionMail.RESET_PASSWORD, auth.sentMail.last().operation)
            // A reset for an address with no account fails.
            assertTrue(account.sendPasswordResetEmail("nobody@example.com").isFailure)

            account.signOut()
            assertNull(account.tokenStore.token)
            // A wrong password makes the sign-in fail rather than return an unverified user.
            assertTrue(account.signIn("hatshepsut@example.com", "wrong").isFailure)
        }
    }
}
