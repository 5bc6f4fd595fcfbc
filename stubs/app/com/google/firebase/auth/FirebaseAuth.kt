// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): a plain
// sign-in service kept in memory, one per FirebaseApp, with the members that the app calls. It keeps
// e-mail and password accounts and the accounts of Google sign-in (ID tokens from the account picker
// stand-in), their verification state and display names, deletes them, and signs ID tokens for the
// stub server.
// The mail it sends (address verification, password reset) lands in [FirebaseAuth.sentMail]; a
// code from it is applied with applyActionCode, as opening the mailed link does. Calls answer at
// once, and auth-state listeners are called on the caller's thread.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {
    private val accounts = HashMap<String, FirebaseUser>()
    private val mail = ArrayList<ActionMail>()
    private val pendingCodes = HashMap<String, ActionMail>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    /** The mail that the service has sent, oldest first. */
    val sentMail: List<ActionMail>
        get() = synchronized(this) { mail.toList() }

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signInAs {
        val key = email.trim().lowercase()
        if (key in accounts) throw FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "An account already uses this e-mail address.")
        FirebaseUser(this, newUid(), email.trim()).also {
            it.password = password
            accounts[key] = it
        }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signInAs {
        val user = account(email)
        if (user.password != password) throw FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is wrong.")
        user
    }

    /** Signs in with a Google ID token: the account of its e-mail address, made on first use. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signInAs {
        val claims = StubTokens.verify(credential.idToken, StubTokens.GOOGLE_KEY)
            ?: throw FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The Google ID token is invalid or has expired.")
        val email = claims.getString("email")
        accounts.getOrPut(email.lowercase()) { FirebaseUser(this, newUid(), email) }.also {
            // Google has verified the address; a name given before stays.
            it.isEmailVerified = true
            if (it.displayName == null) it.displayName = claims.optString("name").ifEmpty { null }
        }
    }

    fun sendPasswordResetEmail(email: String): Task<Void> = send { ActionMail(account(email).email, ActionMail.RESET_PASSWORD) }

    internal fun sendEmailVerification(user: FirebaseUser): Task<Void> = send { ActionMail(user.email, ActionMail.VERIFY_EMAIL) }

    /** Applies the code of a verification mail: its address counts as verified. A code works once. */
    fun applyActionCode(code: String): Task<Void> = synchronized(this) {
        val sent = pendingCodes[code]?.takeIf { it.operation == ActionMail.VERIFY_EMAIL }
            ?: return Tasks.forException(FirebaseAuthException("ERROR_INVALID_ACTION_CODE", "The code is invalid or has been used."))
        pendingCodes.remove(code)
        account(sent.email).isEmailVerified = true
        Tasks.forResult(null)
    }

    fun signOut() = changeUser(null)

    internal fun delete(user: FirebaseUser): Task<Void> {
        synchronized(this) { accounts.remove(user.email.lowercase()) }
        if (currentUser === user) changeUser(null)
        return Tasks.forResult(null)
    }

    /** Adds [listener]; it is called now and after each sign-in and sign-out. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    private fun account(email: String): FirebaseUser =
        accounts[email.trim().lowercase()] ?: throw FirebaseAuthException("ERROR_USER_NOT_FOUND", "No account has this e-mail address.")

    private fun signInAs(block: () -> FirebaseUser): Task<AuthResult> {
        val user = try {
            synchronized(this, block)
        } catch (e: FirebaseAuthException) {
            return Tasks.forException(e)
        }
        changeUser(user)
        return Tasks.forResult(AuthResult(user))
    }

    private fun send(block: () -> ActionMail): Task<Void> = synchronized(this) {
        val sent = try {
            block()
        } catch (e: FirebaseAuthException) {
            return Tasks.forException(e)
        }
        mail += sent
        pendingCodes[sent.code] = sent
        Tasks.forResult(null)
    }

    private fun changeUser(user: FirebaseUser?) {
        currentUser = user
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    companion object {
        private val instances = HashMap<FirebaseApp, FirebaseAuth>()

        /** The service of the default FirebaseApp, which must be initialised. */
        @JvmStatic
        fun getInstance(): FirebaseAuth = synchronized(instances) {
            instances.getOrPut(FirebaseApp.getInstance()) { FirebaseAuth() }
        }
    }
}

/** A mail from the service: [operation] is [VERIFY_EMAIL] or [RESET_PASSWORD]; [code] is its link's code. */
class ActionMail internal constructor(val email: String, val operation: String) {
    val code: String = UUID.randomUUID().toString()

    companion object {
        const val VERIFY_EMAIL = "verifyEmail"
        const val RESET_PASSWORD = "resetPassword"
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class AuthCredential internal constructor(internal val idToken: String, internal val password: String? = null)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(idToken.orEmpty())
}

object EmailAuthProvider {
    /** An e-mail and password credential; only [FirebaseUser.reauthenticate] takes one here. */
    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = AuthCredential("", password)
}

class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)
