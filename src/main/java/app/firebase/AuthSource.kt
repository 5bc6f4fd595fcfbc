package app.firebase

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * The app's access to Firebase Authentication. Each suspending call waits for the service's answer
 * and throws its error.
 */
class AuthSource(val auth: FirebaseAuth) {

    /** The signed-in user, or null. */
    val currentUser: FirebaseUser?
        get() = auth.currentUser

    /** The signed-in user, now and after each sign-in and sign-out. */
    val authState: Flow<FirebaseUser?> = callbackFlow {
        val listener = FirebaseAuth.AuthStateListener { trySend(it.currentUser) }
        auth.addAuthStateListener(listener)
        awaitClose { auth.removeAuthStateListener(listener) }
    }

    suspend fun signIn(email: String, password: String): AuthResult =
        auth.signInWithEmailAndPassword(email, password).await()

    /** Creates an e-mail and password account, which is then signed in. */
    suspend fun createUser(email: String, password: String): FirebaseUser =
        checkNotNull(auth.createUserWithEmailAndPassword(email, password).await().user)

    suspend fun signInWithGoogle(idToken: String): AuthResult =
        auth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)).await()

    suspend fun updateDisplayName(name: String) {
        signedInUser().updateProfile(UserProfileChangeRequest.Builder().setDisplayName(name).build()).await()
    }

    /** Changes the signed-in user's password once [current] is confirmed. */
    suspend fun changePassword(current: String, new: String) {
        val user = signedInUser()
        user.reauthenticate(EmailAuthProvider.getCredential(user.email, current)).await()
        user.updatePassword(new).await()
    }

    suspend fun sendVerificationEmail() {
        signedInUser().sendEmailVerification().await()
    }

    suspend fun sendPasswordResetEmail(email: String) {
        auth.sendPasswordResetEmail(email).await()
    }

    /** Reloads the signed-in user from the service; null when signed out. */
    suspend fun fetch(): FirebaseUser? {
        auth.currentUser?.reload()?.await()
        return auth.currentUser
    }

    /** Whether the signed-in user's address is verified, as the service knows it now. */
    suspend fun isEmailVerified(): Boolean = fetch()?.isEmailVerified == true

    /** The signed-in user's ID token, or null when signed out. */
    suspend fun getIdToken(forceRefresh: Boolean): String? =
        auth.currentUser?.getIdToken(forceRefresh)?.await()?.token

    /** Deletes the signed-in user, which signs it out. */
    suspend fun deleteUser() {
        signedInUser().delete().await()
    }

    /** Signs out. */
    fun clear() = auth.signOut()

    private fun signedInUser(): FirebaseUser = checkNotNull(auth.currentUser) { "No user is signed in" }
}
