/*
 * Holds four saveable text fields for a new account and passes them to onSubmit when the button is
 * pressed, inside the shared AuthSheet frame with its title and error line.
 */
package signup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui6.PrimaryButton
import app.ui6.SecondaryButton
import auth.AuthUiState
import com.talnetro.app.R
import login.AuthSheet
import login.SheetTextField

/** The sign-up sheet: name, e-mail, password and its confirmation, the Google button, and back to sign-in. */
@Composable
fun SignUpSheet(
    uiState: AuthUiState,
    onSubmit: (String, String, String, String?) -> Unit,
    onGoogle: () -> Unit,
    onToLogin: () -> Unit,
) {
    // Each field survives configuration changes, and all four start empty.
    val name = rememberSaveable { mutableStateOf("") }
    val email = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val confirm = rememberSaveable { mutableStateOf("") }
    AuthSheet(stringResource(R.string.sign_up_title), uiState) {
        SheetTextField(stringResource(R.string.sign_up_name), name)
        SheetTextField(stringResource(R.string.auth_email), email)
        SheetTextField(stringResource(R.string.auth_password), password, password = true)
        SheetTextField(stringResource(R.string.sign_up_confirm_password), confirm, password = true)
        // The argument order differs from the field order: e-mail, password, confirmation, then
        // the name last. The name fills the nullable fourth parameter, though a String is always
        // passed. Password and confirmation are not compared here.
        PrimaryButton(
            stringResource(R.string.sign_up_submit),
            { onSubmit(email.value, password.value, confirm.value, name.value) },
            Modifier.fillMaxWidth(),
            isLoading = uiState.isLoading,
        )
        SecondaryButton(stringResource(R.string.welcome_sign_in_google), onGoogle, Modifier.fillMaxWidth())
        TextButton(onToLogin) { Text(stringResource(R.string.sign_up_to_login)) }
    }
}
