// Stand-in for FirebaseUser and its profile and token types of Firebase Authentication
// (com.google.firebase:firebase-auth, not served here); see FirebaseAuth.kt. A user is the account
// that the stand-in service keeps, so reload() has nothing to fetch.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String, val email: String) {
    var displayName: String? = null
        internal set
    var isEmailVerified: Boolean = false
        internal set
    internal var password: String? = null
    private var token: String? = null
    private var tokenExpiry = 0L

    /** An ID token for the stub server; one is reused until five minutes before it expires. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = synchronized(auth) {
        val now = System.currentTimeMillis() / 1000
        if (forceRefresh || token == null || tokenExpiry - now < 300) {
            tokenExpiry = now + 3600
            // A Google account has no password here.
            val claims = JSONObject().put("uid", uid).put("email", email).put("name", displayName ?: JSONObject.NULL)
                .put("email_verified", isEmailVerified).put("provider", if (password == null) "google.com" else "password").put("exp", tokenExpiry)
            token = StubTokens.sign(claims, StubTokens.AUTH_KEY)
        }
        Tasks.forResult(GetTokenResult(token))
    }

    fun sendEmailVerification(): Task<Void> = auth.sendEmailVerification(this)

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> {
        synchronized(auth) { displayName = request.displayName }
        return Tasks.forResult(null)
    }

    fun reload(): Task<Void> = Tasks.forResult(null)

    /** Confirms that the user knows the password, as the service asks before a password change. */
    fun reauthenticate(credential: AuthCredential): Task<Void> = synchronized(auth) {
        if (password == null || credential.password != password) {
            return Tasks.forException(FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is wrong."))
        }
        Tasks.forResult(null)
    }

    /** Deletes the account; signed in, it is signed out. */
    fun delete(): Task<Void> = auth.delete(this)

    fun updatePassword(password: String): Task<Void> {
        synchronized(auth) { this.password = password }
        return Tasks.forResult(null)
    }
}

class GetTokenResult internal constructor(val token: String?)

class UserProfileChangeRequest private constructor(val displayName: String?) {
    class Builder {
        private var displayName: String? = null

        fun setDisplayName(displayName: String?) = apply { this.displayName = displayName }

        fun build() = UserProfileChangeRequest(displayName)
    }
}
