/*
 * Hands requestGoogleIdToken an EmailInputHandler of kind 3, which forwards its string to
 * signInWithGoogle, and one of kind 4, which forwards to reportError.
 */
package app.signin

import auth.AuthViewModel
import android.content.Context
import androidx.credentials.CredentialManager
import kotlinx.coroutines.CoroutineScope

class SignUpJob(
    val context: Context,
    val credentialManager: CredentialManager,
    val clientId: String,
    val viewModel: AuthViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Kinds 3 and 4 take the same EmailInputHandler paths as 1 and 2: signInWithGoogle and reportError.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not read; the handler kinds alone decide where each string goes.
        val onFailure = EmailInputHandler(viewModel, 4)

        requestGoogleIdToken(
            context,
            credentialManager,
            clientId,
            EmailInputHandler(viewModel, 3),
            onFailure,
        )
    }
}
