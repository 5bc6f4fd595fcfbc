/*
 * Holds two fixed placeholder lambdas for the feedback form's name and contact fields, each
 * drawing a single string resource as Text.
 */
package app.forms.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talnetro.app.R

/** The placeholders of the feedback form's contact fields. */
object FormParts {
    val primaryPlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.feedback_name_placeholder)) }

    val secondaryPlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.feedback_contact_placeholder)) }
}
