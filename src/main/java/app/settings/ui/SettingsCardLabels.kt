/*
 * Each label and icon is a composable lambda, so a card can pass it straight into a text field's
 * label or placeholder slot or an icon button's content. Its string is looked up with
 * stringResource each time the lambda is composed, not when the object is created.
 */
package app.settings.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talnetro.app.R

/** The settings cards' field labels and icon buttons' icons. */
object SettingsCardLabels {
    /**
     * Placeholder of the name field while it is being edited.
     */
    val namePlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.settings_name_placeholder)) }

    /** Saves the edited name. */
    val saveNameIcon: @Composable () -> Unit = { Icon(Icons.Filled.Check, stringResource(R.string.settings_save_name)) }

    /** Cancels the edit. */
    val cancelEditIcon: @Composable () -> Unit = { Icon(Icons.Filled.Close, stringResource(R.string.settings_cancel_edit)) }

    /** Starts editing the name. */
    val editNameIcon: @Composable () -> Unit = { Icon(Icons.Filled.Edit, stringResource(R.string.settings_edit_name)) }

    /**
     * Label of the change-password card's first field; PasswordCardContent passes it to that
     * field.
     */
    val currentPasswordLabel: @Composable () -> Unit = { Text(stringResource(R.string.settings_current_password)) }

    /**
     * Label of that card's second field, for the new password.
     */
    val newPasswordLabel: @Composable () -> Unit = { Text(stringResource(R.string.settings_new_password)) }
}
