/*
 * Collects an e-mail address in saveable state and passes it to onSubmit when the button is
 * pressed. AuthSheet supplies the title and any error from uiState.
 */
package email

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ColorTokens
import app.ui6.PrimaryButton
import auth.AuthUiState
import com.talnetro.app.R
import login.AuthSheet
import login.SheetTextField

/** The password reset sheet: the account's e-mail, the notice once the reset mail is sent, and back to sign-in. */
@Composable
fun PasswordResetSheet(uiState: AuthUiState, onSubmit: (String) -> Unit, onBack: () -> Unit) {
    // Kept across configuration changes, starting empty.
    val email = rememberSaveable { mutableStateOf("") }
    AuthSheet(stringResource(R.string.reset_title), uiState) {
        // The notice appears above the field while forgotPasswordSent is true, and the field stays
        // editable, so another request can be sent.
        if (uiState.forgotPasswordSent) {
            Text(stringResource(R.string.reset_sent), color = ColorTokens.success, style = MaterialTheme.typography.bodyMedium)
        }
        SheetTextField(stringResource(R.string.auth_email), email)
        // The field's text is passed exactly as typed, so blank input reaches onSubmit as an empty
        // string.
        PrimaryButton(stringResource(R.string.reset_submit), { onSubmit(email.value) }, Modifier.fillMaxWidth(), isLoading = uiState.isLoading)
        TextButton(onBack) { Text(stringResource(R.string.auth_back_to_sign_in)) }
    }
}
