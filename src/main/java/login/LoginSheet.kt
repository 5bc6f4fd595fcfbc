/*
 * Provides the sign-in sheet and two building blocks that the other auth sheets also use.
 * AuthSheet is a padded, centred column that shows a title and any error above its content.
 * SheetTextField is a single-line field bound to a MutableState<String>. Field values live in
 * saveable state owned by the calling sheet and are read only when its button is pressed.
 */
package login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import app.ui6.PrimaryButton
import app.ui6.SecondaryButton
import auth.AuthUiState
import com.talnetro.app.R

/**
 * The e-mail sign-in sheet: e-mail and password, the Google button, and the links to reset the
 * password and to create an account.
 */
@Composable
fun LoginSheet(
    uiState: AuthUiState,
    onSubmit: (String, String) -> Unit,
    onGoogle: () -> Unit,
    onForgot: () -> Unit,
    onSignUp: () -> Unit,
) {
    // Both survive rotation, start empty and are not cleared after a submit.
    val email = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    AuthSheet(stringResource(R.string.welcome_sign_in_with_email), uiState) {
        SheetTextField(stringResource(R.string.auth_email), email)
        SheetTextField(stringResource(R.string.auth_password), password, password = true)
        // Sends the e-mail and then the password, as typed and untrimmed.
        PrimaryButton(
            stringResource(R.string.login_submit),
            { onSubmit(email.value, password.value) },
            Modifier.fillMaxWidth(),
            isLoading = uiState.isLoading,
        )
        SecondaryButton(stringResource(R.string.welcome_sign_in_google), onGoogle, Modifier.fillMaxWidth())
        TextButton(onForgot) { Text(stringResource(R.string.login_forgot_password)) }
        TextButton(onSignUp) { Text(stringResource(R.string.welcome_create_account)) }
    }
}

/** A sheet of the sign-in screen: its title, its fields and buttons, and the state's error. */
@Composable
fun AuthSheet(title: String, uiState: AuthUiState, content: @Composable ColumnScope.() -> Unit) {
    // The 24dp horizontal padding applies after fillMaxWidth, so the content is 48dp narrower than
    // the sheet. The 32dp bottom padding is added after that.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = ColorTokens.forest, style = MaterialTheme.typography.titleLarge)
        // The error line sits between the title and the content, and only while uiState.error is
        // non-null.
        uiState.error?.let { Text(it, color = ColorTokens.error, style = MaterialTheme.typography.bodySmall) }
        content()
    }
}

/** A one-line field of a sign-in sheet; a password's characters are hidden. */
@Composable
fun SheetTextField(label: String, value: MutableState<String>, password: Boolean = false) {
    // Each keystroke writes straight into the caller's MutableState, which is the field's only
    // store.
    OutlinedTextField(
        value.value,
        { value.value = it },
        Modifier.fillMaxWidth(),
        label = { Text(label) },
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        singleLine = true,
    )
}
