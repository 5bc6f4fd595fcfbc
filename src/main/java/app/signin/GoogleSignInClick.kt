/*
 * Raises the loading flag on click, then launches the credential request in the stored scope. The
 * constructor keeps its arguments in untyped fields, and invoke casts each one back. An argument
 * moved to a different field fails with ClassCastException at the click, not at construction.
 */
package app.signin

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.credentials.CredentialManager
import auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "Continue with Google" click: kind 0 starts a credential request.
 */
class GoogleSignInClick : () -> Unit {
    /**
     * The constructor shown always sets 0, so the single branch in invoke always runs.
     */
    private val kind: Int
    private val target: Any?
    private val handle: Any?
    private val source: Any?
    private val payload: Any?
    private val key: String
    private val extra: Any?

    constructor(
        scope: CoroutineScope,
        isAuthLoading: MutableState<Boolean>,
        context: Context,
        credentialManager: CredentialManager,
        clientId: String,
        viewModel: AuthViewModel,
    ) {
        kind = 0
        target = scope
        handle = isAuthLoading
        source = context
        payload = credentialManager
        // The client ID is the one argument kept as String, so it needs no cast.
        key = clientId
        extra = viewModel
    }

    /**
     * Covers the cast to MutableState<Boolean>, whose type argument cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val isAuthLoading = handle as MutableState<Boolean>
                // The flag is raised before the launch, so loading shows at once. The launched
                // request clears it on either outcome.
                isAuthLoading.value = true
                val viewModel = extra as AuthViewModel
                val context = source as Context
                val credentialManager = payload as CredentialManager
                (target as CoroutineScope).launch {
                    credentialRequestCoroutine(context, credentialManager, key, viewModel, isAuthLoading)
                }
            }
        }
    }
}
