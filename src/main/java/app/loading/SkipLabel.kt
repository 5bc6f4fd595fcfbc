/*
 * Draws the onboarding skip label as plain text in the secondary colour; as a RowScope extension
 * it can only be called inside a Row.
 */
package app.loading

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ColorTokens
import com.talnetro.app.R

@Composable
fun RowScope.SkipLabel() {
    Text(
        text = stringResource(R.string.onboarding_skip),
        style = MaterialTheme.typography.labelLarge,
        color = ColorTokens.textSecondary
    )
}
