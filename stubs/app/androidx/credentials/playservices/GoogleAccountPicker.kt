// Stand-in for the Google account picker that Google Play services puts behind Credential Manager
// (androidx.credentials' Play services provider, which needs Play services on the device). The
// app's manifest registers it as Credential Manager's provider (meta-data
// androidx.credentials.CREDENTIAL_PROVIDER_KEY), which Credential Manager uses where the system has
// no credential service of its own. It answers a GetGoogleIdOption with the device's first Google
// account (AccountManager, type com.google), as a user picking it would, in a
// GoogleIdTokenCredential whose ID token the Firebase Auth stand-in accepts; with no account it
// answers NoCredentialException.
package androidx.credentials.playservices

import android.accounts.AccountManager
import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.StubTokens
import org.json.JSONObject
import java.util.concurrent.Executor

/** Credential Manager makes it by name with a Context, which each request brings again. */
class GoogleAccountPicker(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val account = AccountManager.get(context).getAccountsByType("com.google").firstOrNull()
        if (account == null || request.credentialOptions.none { it is GetGoogleIdOption }) {
            executor.execute { callback.onError(NoCredentialException("No Google account on this device")) }
            return
        }
        val name = account.name.substringBefore('@')
        val claims = JSONObject().put("email", account.name).put("name", name)
            .put("exp", System.currentTimeMillis() / 1000 + 3600)
        val credential = GoogleIdTokenCredential.Builder()
            .setId(account.name)
            .setIdToken(StubTokens.sign(claims, StubTokens.GOOGLE_KEY))
            .setDisplayName(name)
            .build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("The account picker stores no credentials")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }
}
