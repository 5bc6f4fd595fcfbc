package app.signin

import auth.AuthViewModel
import android.content.Context
import androidx.credentials.CredentialManager
import kotlinx.coroutines.CoroutineScope

class SignInJob(
    val context: Context,
    val credentialManager: CredentialManager,
    val clientId: String,
    val viewModel: AuthViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Kind 1 passes the ID token to signInWithGoogle and kind 2 the error to reportError. SignUpJob's kinds 3 and 4
     * take the same paths.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val onFailure = EmailInputHandler(viewModel, 2)

        requestGoogleIdToken(
            context,
            credentialManager,
            clientId,
            EmailInputHandler(viewModel, 1),
            onFailure,
        )
    }
}
