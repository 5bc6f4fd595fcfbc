package app.signin

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.credentials.CredentialManager
import auth.AuthViewModel

suspend fun credentialRequestCoroutine(
    context: Context,
    credentialManager: CredentialManager,
    webClientId: String,
    viewModel: AuthViewModel,
    isAuthLoading: MutableState<Boolean>,
) {
    // Both callbacks clear the loading flag before passing the result to the model, so loading
    // ends on success or failure alike; a cancelled picker calls neither, so it is cleared after.
    requestGoogleIdToken(
        context,
        credentialManager,
        webClientId,
        onSuccess = { idToken ->
            isAuthLoading.value = false
            viewModel.signInWithGoogle(idToken)
        },
        onFailure = { message ->
            isAuthLoading.value = false
            viewModel.reportError(message)
        }
    )
    isAuthLoading.value = false
}
