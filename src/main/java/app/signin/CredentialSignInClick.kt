/*
 * Starts Google sign-in on a click from either sheet by launching the matching credential job in
 * the given scope.
 */
package app.signin

import android.content.Context
import androidx.credentials.CredentialManager
import auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The Google button of the login sheet (kind 0) and of the sign-up sheet (kind 1). */
class CredentialSignInClick(
    private val scope: CoroutineScope,
    private val context: Context,
    private val credentialManager: CredentialManager,
    private val clientId: String,
    private val viewModel: AuthViewModel,
    private val kind: Int,
) : () -> Unit {
    /**
     * Returns as soon as the job is launched, because the job runs in scope.
     */
    override fun invoke() {
        // Any kind other than 0 launches SignUpJob, not only kind 1.
        scope.launch(
            block = if (kind == 0) SignInJob(context, credentialManager, clientId, viewModel)
            else SignUpJob(context, credentialManager, clientId, viewModel),
        )
    }
}
