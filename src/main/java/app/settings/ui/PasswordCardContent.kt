/*
 * Renders a password-change form as a composable lambda object: invoke casts its composer
 * argument, turns isChanging into one enabled flag and emits two masked single-line fields
 * followed by a submit box inside composer.call. Field text comes only from the currentPassword
 * and newPassword properties, and each keystroke goes out through the matching change callback, so
 * a field updates only when the caller supplies the new text back. Tapping the box calls
 * onChangePassword only while the fields are enabled.
 */
package app.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.compose.call
import app.design.textFieldColors
import app.theme.ColorTokens
import com.talnetro.app.R

/**
 * Two password fields above a tappable box. The isChanging flag locks them: while it is true, both
 * fields and the box's click are disabled and the box shows the other label.
 */
class PasswordCardContent(
    @JvmField val isChanging: Boolean,
    @JvmField val currentPassword: String,
    @JvmField val onCurrentPasswordChange: (String) -> Unit,
    @JvmField val newPassword: String,
    @JvmField val onNewPasswordChange: (String) -> Unit,
    @JvmField val onChangePassword: () -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * scope and changed are ignored; rawComposer must be a Composer, or the cast throws
     * ClassCastException.
     */
    override fun invoke(scope: Any?, rawComposer: Any?, changed: Any?): Any? {
        val composer = rawComposer as Composer
        // One flag drives both fields' enabled parameter and the box's clickable, so while
        // isChanging is true no edits or taps reach the callbacks.
        val fieldsEnabled = !isChanging
        composer.call {
            // PasswordVisualTransformation masks characters only on screen;
            // onCurrentPasswordChange still receives the plain text.
            OutlinedTextField(
                currentPassword, onCurrentPasswordChange, Modifier.fillMaxWidth(), fieldsEnabled,
                label = SettingsCardLabels.currentPasswordLabel, visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), singleLine = true, colors = textFieldColors(),
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                newPassword, onNewPasswordChange, Modifier.fillMaxWidth(), fieldsEnabled,
                label = SettingsCardLabels.newPasswordLabel, visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), singleLine = true, colors = textFieldColors(),
            )
            Spacer(Modifier.height(12.dp))

            // Clickable box acting as the submit button
            val buttonModifier = Modifier
                .clip(MaterialTheme.shapes.small)
                .background(ColorTokens.primary)
                .clickable(fieldsEnabled, onClick = onChangePassword)
                .padding(20.dp, 10.dp)
            // Clip comes before background so the fill follows the rounded shape, and padding
            // comes after clickable so the padded area is part of the tap target.
            Box(buttonModifier) {
                // Each label has its own resource, so flipping isChanging swaps the label.
                val buttonText = if (isChanging) stringResource(R.string.settings_password_changing) else stringResource(R.string.settings_change_password)
                Text(buttonText, color = ColorTokens.onPrimary, style = MaterialTheme.typography.labelLarge)
            }
        }
        // Unit satisfies the Any? return type of Function3.
        return Unit
    }

}
