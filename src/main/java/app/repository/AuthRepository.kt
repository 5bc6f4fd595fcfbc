package app.repository

import app.analytics.Analytics
import app.api.UserApi
import app.firebase.AuthSource
import app.firebase.FirestoreSync
import app.glyph.model.User
import app.network.TokenStore
import app.network.safeApiCall
import app.preferences.PreferencesDataStore
import com.google.firebase.auth.FirebaseUser
import com.talnetro.core.data.ApiException
import com.talnetro.core.database.TalnetroDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * The user's account: Firebase sign-in, sign-up, verification and password reset, and the profile
 * that the backend keeps. A signed-in user's ID token is the backend's bearer token in [tokenStore].
 */
class AuthRepository(
    val authSource: AuthSource,
    val userApi: UserApi,
    val tokenStore: TokenStore,
    val json: Json,
    val database: TalnetroDatabase,
    val preferences: PreferencesDataStore,
    val firestoreSync: FirestoreSync,
    val analytics: Analytics,
) {
    /** The signed-in user as Firebase knows them, or null, again after each sign-in and sign-out. */
    val currentUser: Flow<User?> = authSource.authState.map { it?.toUserModel() }

    /** An unverified user comes back without a token and without the profile. */
    suspend fun signIn(email: String, password: String): Result<User> =
        safeApiCall { PasswordLoginSuspend(this, email, password).run() }

    suspend fun signInWithGoogle(idToken: String): Result<User> = safeApiCall { GoogleLoginSuspend(this, idToken).run() }

    /** Creates the account, which stays signed in, and mails the verification link. */
    suspend fun signUp(email: String, password: String, displayName: String?): Result<User> =
        safeApiCall { signUpUser(this, email, password, displayName) }

    suspend fun signOut() {
        FirebaseSignOut(this)()
        tokenStore.clear()
    }

    suspend fun sendPasswordResetEmail(email: String): Result<Unit> = safeApiCall { authSource.sendPasswordResetEmail(email) }

    suspend fun sendVerificationEmail(): Result<Unit> = safeApiCall { authSource.sendVerificationEmail() }

    suspend fun isEmailVerified(): Result<Boolean> = safeApiCall { authSource.isEmailVerified() }

    /** The signed-in user, reloaded from Firebase, with the backend's profile. */
    suspend fun loadCurrentUser(): Result<User> = safeApiCall {
        checkNotNull(CurrentUserFetch(this)()) { "No user is signed in" }
        fetchCurrentUser()
    }

    /** Stores the signed-in user's ID token for the backend, then loads the profile with it. */
    suspend fun fetchCurrentUser(): User {
        val token = authSource.getIdToken(false) ?: throw ApiException("No user is signed in", 401)
        tokenStore.token = token
        val profile = userApi.getProfile()
        return User(
            id = profile.userId,
            email = profile.email,
            name = profile.displayName,
            language = profile.preferredLang,
            tier = profile.tier,
            authProvider = profile.authProvider,
            emailVerified = profile.emailVerified,
            avatarUrl = profile.avatarUrl,
            token = token,
        )
    }
}

/** The Firebase user as the app's model, before the backend's profile is loaded. */
fun FirebaseUser.toUserModel() = User(
    id = uid,
    email = email,
    name = displayName,
    language = "en",
    tier = "free",
    authProvider = "password",
    emailVerified = isEmailVerified,
    avatarUrl = null,
)
