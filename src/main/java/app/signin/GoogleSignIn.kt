/*
 * Builds a Compose sign-in screen that reveals its sections in stages and gets a Google ID token
 * through Credential Manager. GoogleSignInContent collects the view model's state and sheet flows,
 * and keeps a credential manager, a loading flag and a step counter in remembered state. It passes
 * these to the sign-in controls and to the bottom sheet. The step value decides which FadeUp
 * blocks are visible. requestGoogleIdToken suspends through at most two credential requests and
 * reports either a token or a message through its callbacks.
 */
package app.signin

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.delay
import java.util.UUID
import auth.AuthViewModel
import auth.SignInSheet
import app.ui.FadeUp
import app.theme.ColorTokens
import app.theme.FontTokens
import com.talnetro.app.R
import background.BackgroundDecoration
import timber.log.Timber

/** A feature card of the welcome screen: a hieroglyph over its title and a line about it. */
@Composable
fun FeatureCard(
    glyph: String,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the Card itself, so any size or weight it carries applies to
    // the whole card rather than to the inner column.
    Card(
        modifier = modifier,
    ) {
        Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The glyph uses its own font family at 28sp in gold, apart from the typography styles
            // used for the title and subtitle lines.
            Text(glyph, color = ColorTokens.gold, fontSize = 28.sp, fontFamily = FontTokens.glyph)
            Text(title, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelLarge)
            Text(subtitle, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Sign-in screen: reveals its header, feature cards, buttons and footer one step at a time and
 * shows a bottom sheet while the sheet state is not [SignInSheet.NONE].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GoogleSignInContent(
    webClientId: String,
    onAuthSuccess: () -> Unit,
    viewModel: AuthViewModel = viewModel(),
) {
    // collectAsState turns the flows into Compose State. They are handed down as State objects
    // rather than values, so the child content reads the latest value each time it recomposes.
    val uiState = viewModel.state.collectAsState()
    val sheet = viewModel.sheet.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Created once for this composition, with the context that was current on first composition.
    val credentialManager = remember { CredentialManager.create(context) }
    // One flag is shared by authCompleteCoroutine and SignInContent, so both read and write the
    // same loading state.
    val isAuthLoading = remember { mutableStateOf(false) }
    // Starting at 0 means only the top spacer shows until the ticker raises the step.
    val step = remember { mutableStateOf(0) }
    // Keyed on Unit, these run once per composition entry and survive recompositions: the steps
    // go from 0 to 4, and every completed sign-in leaves the screen.
    LaunchedEffect(Unit) { tickerCoroutine(step) }
    LaunchedEffect(Unit) { authCompleteCoroutine(viewModel, onAuthSuccess, isAuthLoading) }
    Box(modifier = Modifier.fillMaxSize().background(ColorTokens.backgroundCream)) {
        // Drawn first inside the Box, so the decoration sits behind the scrolling column.
        BackgroundDecoration(Modifier.fillMaxSize(), 0, 0f, 0)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(32.dp))
            // The thresholds use >=, so a section stays shown as the step rises. For example, at
            // step 3 the header, the feature row and the sign-in content are all visible, and the
            // footer is not.
            FadeUp(step.value >= 1) { ScreenLambda.header(this, currentComposer, 0) }
            FadeUp(step.value >= 2) { ScreenLambda.featureRow(this, currentComposer, 0) }
            FadeUp(step.value >= 3) {
                // The sign-in content gets the screen's scope, context, manager, client ID and
                // both State holders. Its result is invoked with this FadeUp scope and the current
                // composer.
                SignInContent(scope, context, credentialManager, webClientId, viewModel, isAuthLoading, uiState, sheet)
                    .invoke(this, currentComposer, 0)
            }
            FadeUp(step.value >= 4) { ScreenLambda.footer(this, currentComposer, 0) }
        }
    }

    // The sheet state is remembered outside the if, so it persists while the sheet is hidden.
    // skipPartiallyExpanded makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet tracks state directly. Dismissing it calls resetState, which hides the sheet.
    if (sheet.value != SignInSheet.NONE) {
        ModalBottomSheet(
            onDismissRequest = { viewModel.resetState() },
            sheetState = sheetState,
            containerColor = ColorTokens.surface,
            contentColor = ColorTokens.textPrimary,
        ) {
            // The sheet shares the scope and credential manager used by the main content.
            SignInSheetContent(viewModel, scope, context, credentialManager, webClientId, sheet, uiState)
                .invoke(this, currentComposer, 0)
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
            // A fresh nonce is made on every attempt, so the retry sends a different value from
            // the first request.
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

            // If the context is not an Activity, this cast throws, and the general catch below
            // reports it through onFailure.
            val activityContext = context as Activity
            val result = credentialManager.getCredential(
                request = request,
                context = activityContext
            )
            // Extract the ID token from the credential
            val credential = result.credential
            // Parses the returned credential's data bundle. Any parsing exception falls through to
            // the general catch.
            val googleIdTokenCredential =
                GoogleIdTokenCredential.createFrom(credential.data)
            val idToken = googleIdTokenCredential.idToken
            onSuccess.invoke(idToken)
            // repeat is inline, so this return leaves requestGoogleIdToken entirely, not just the
            // current attempt.
            return
        } catch (e: GetCredentialCancellationException) {
            Timber.d("Google sign-in cancelled by user")
            // A cancelled request ends silently, with neither callback invoked.
            return
        } catch (e: NoCredentialException) {
            // attempt is 0 on the first pass and 1 on the second. Only a second
            // NoCredentialException reports the no-account message.
            if (attempt > 0) {
                onFailure.invoke(context.getString(R.string.sign_in_no_account))
                return
            }
            Timber.w(e, "NoCredentialException on first attempt — retrying")
            // After the pause the loop moves on to attempt 1. Every branch of that second pass
            // returns.
            delay(400)
        } catch (e: Exception) {
            Timber.e(e, "Google sign-in failed")
            // The specific exceptions are caught before this branch. Here the exception's message
            // is preferred, and the generic error string is used only when the message is null.
            onFailure.invoke(e.message ?: context.getString(R.string.sign_in_error))
            return
        }
    }
}
