package app.signin

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID
import auth.AuthViewModel
import auth.UiEffect
import app.ui.FadeUp
import app.theme.ColorTokens
import com.talnetro.app.R
import background.BackgroundDecoration
import timber.log.Timber

@Composable
fun SignInButton(
    title: String,
    subtitle: String,
    buttonText: String,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.widthIn(min = 120.dp),
    ) {
        Column() {
            Text(title)
            Text(subtitle)
            Text(buttonText)
        }
    }
}

/**
 * Sign-in screen: reveals its sections one step at a time and shows a bottom sheet
 * while the sheet state is not [UiEffect.NONE].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GoogleSignInContent(
    webClientId: String,
    onAuthSuccess: () -> Unit,
    viewModel: AuthViewModel = viewModel(),
) {
    val error by viewModel.error.collectAsState()
    val state by viewModel.effects.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one CredentialManager across recompositions.
    val credentialManager = remember { CredentialManager.create(context) }
    var isLoading by remember { mutableStateOf(false) }
    var step by remember { mutableStateOf(0) }
    // Keyed on Unit, this runs once per composition entry and survives recompositions. step goes
    // from 0 to 4, one step per second, so sections appear at 1 s, 2 s, 3 s and 4 s.
    LaunchedEffect(Unit) {
        while (step < 4) {
            delay(1000)
            step++
        }
    }
    // This collects for as long as the screen is composed. isLoading is cleared before navigating
    // away, so the button is usable again if the screen stays.
    LaunchedEffect(Unit) {
        viewModel.authComplete.collect {
            isLoading = false
            onAuthSuccess()
        }
    }
    Box(modifier = Modifier.fillMaxSize().background(ColorTokens.backgroundCream)) {
        BackgroundDecoration(Modifier.fillMaxSize(), 0, 0f, 0)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(80.dp))
            FadeUp(step >= 1) { SignInButton("Google", "", "") }
            FadeUp(step >= 2) { SignInButton("Sign in", "", "") }
            FadeUp(step >= 3) {
                Column() {
                    error?.let { Text(it) }
                    Button(
                        onClick = {
                            isLoading = true
                            scope.launch {
                                requestGoogleIdToken(
                                    context,
                                    credentialManager,
                                    webClientId,
                                    onSuccess = { token -> viewModel.signInWithGoogle(idToken = token) },
                                    onFailure = { isLoading = false },
                                )
                            }
                        },
                        enabled = !isLoading && state == UiEffect.NONE,
                    ) {
                        Text("Sign in with Google")
                    }
                }
            }
            FadeUp(step >= 4) { SignInButton("", "", "") }
        }
    }

    // skipPartiallyExpanded makes the sheet open fully, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet tracks state directly. Dismissing it calls resetState, which hides the sheet and
    // re-enables the main button.
    if (state != UiEffect.NONE) {
        ModalBottomSheet(
            onDismissRequest = { viewModel.resetState() },
            sheetState = sheetState,
            containerColor = ColorTokens.surface,
            contentColor = ColorTokens.textPrimary,
        ) {
            // A retry from the sheet does not touch isLoading; only the main button sets it.
            val onSuccess: (String) -> Unit = { token ->
                viewModel.signInWithGoogle(idToken = token)
            }
            val onFailure: (String) -> Unit = {} // viewModel.error StateFlow handles display
            Column(modifier = Modifier.padding(24.dp)) {
                Text(state.name)
                error?.let { Text(it) }
                Button(
                    onClick = {
                        scope.launch {
                            requestGoogleIdToken(context, credentialManager, webClientId, onSuccess, onFailure)
                        }
                    },
                ) {
                    Text("Try again")
                }
            }
        }
    }
}

suspend fun requestGoogleIdToken(
    context: Context,
    credentialManager: CredentialManager,
    webClientId: String,
    onSuccess: (String) -> Unit,
    onFailure: (String) -> Unit,
) {
    // Up to two attempts: a NoCredentialException on the first one is retried after a short pause
    repeat(2) { attempt ->
        try {
            // Each attempt builds a fresh random nonce. It is only sent with the request; nothing
            // in this function compares it with the returned token.
            val rawNonce = UUID.randomUUID().toString()
            val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
                // Your server's client ID, not your Android client ID.
                .setServerClientId(webClientId)
                // Show all accounts, not only those previously used to sign in.
                .setFilterByAuthorizedAccounts(false)
                .setAutoSelectEnabled(false)
                // nonce string to use when generating a Google ID token.
                .setNonce(rawNonce)
                .build()

            // Now create the Credential Manager request
            val request: GetCredentialRequest = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

            // Credential Manager needs an Activity to show its picker. If the context is not an
            // Activity, the cast throws ClassCastException, which the generic catch turns into
            // onFailure.
            val activityContext = context as Activity
            val result = credentialManager.getCredential(
                request = request,
                context = activityContext
            )
            // Extract the ID token from the credential
            val credential = result.credential
            // If the credential data cannot be parsed as a Google ID token, the exception reaches
            // the generic catch below.
            val googleIdTokenCredential =
                GoogleIdTokenCredential.createFrom(credential.data)
            val idToken = googleIdTokenCredential.idToken
            // Returning here stops repeat from making a second request after a token is delivered.
            onSuccess.invoke(idToken)
            return
        } catch (e: GetCredentialCancellationException) {
            Timber.d("Google sign-in cancelled by user")
            return
        } catch (e: NoCredentialException) {
            // attempt is 0 or 1, so only the second NoCredentialException reports the missing
            // account. The first one falls through to the pause and a retry.
            if (attempt > 0) {
                onFailure.invoke(context.getString(R.string.sign_in_no_account))
                return
            }
            Timber.w(e, "NoCredentialException on first attempt — retrying")
            // The 400 ms pause runs before the second and final attempt.
            delay(400)
        } catch (e: Exception) {
            Timber.e(e, "Google sign-in failed")
            // Exception.message can be null, so the generic error string is the fallback.
            onFailure.invoke(e.message ?: context.getString(R.string.sign_in_error))
            return
        }
    }
}
