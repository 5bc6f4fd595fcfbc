/*
 * Draws the e-mail verification sheet purely from an AuthUiState and three callbacks: a circular
 * envelope badge, a title, a sentence naming the pending address when known, then stacked notices
 * and three actions. The notices come from independent flags, so any mix of them can show at once,
 * always in the order resent, not verified, error. Nothing here changes state; the notices and the
 * loading label change only when the caller passes a new AuthUiState.
 */
package app.ui6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import auth.AuthUiState
import app.theme.ColorTokens
import com.talnetro.app.R

@Composable
fun VerificationContent(
    state: AuthUiState,
    onCheckVerified: () -> Unit,
    onResend: () -> Unit,
    onCancel: () -> Unit,
) {
    // The sheet has horizontal and bottom padding but none on top, and its children are spaced
    // 12dp apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The badge is a 72dp circle at 12% of the forest colour; the icon's 18dp padding leaves
        // it a 36dp area (72 − 2 × 18).
        Surface(
            modifier = Modifier.size(72.dp),
            shape = CircleShape,
            color = ColorTokens.forest.copy(alpha = 0.12f),
        ) {
            VerificationBadgeIcon()
        }
        Text(
            text = stringResource(R.string.verify_email_title),
            color = ColorTokens.forest,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )

        val email = state.pendingVerificationEmail
        // Without a known email, the generic sentence is shown instead of the one naming the
        // address.
        val sentMessage = if (email != null) {
            stringResource(R.string.verify_email_sent_to, email)
        } else {
            stringResource(R.string.verify_email_sent)
        }
        Text(
            text = sentMessage,
            color = ColorTokens.textSlate,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        // checkSession clears verificationSent when a check starts, so this notice disappears once
        // the user checks again.
        if (state.verificationSent) {
            Text(
                text = stringResource(R.string.verify_email_resent),
                modifier = Modifier.fillMaxWidth(),
                color = ColorTokens.success,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // checkSession sets this flag when the address is still unverified, and it clears the flag
        // again at the start of the next check.
        if (state.verificationCheckFailed) {
            Text(
                text = stringResource(R.string.verify_email_not_verified),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // The error is copied to a local so the null check smart-casts, and the Text below gets a
        // non-null String.
        val error = state.error
        if (error != null) {
            Text(
                text = error,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // Added to the 12dp spacing on each side, this spacer leaves 28dp (12 + 4 + 12) between
        // the last text and the check button.
        Spacer(modifier = Modifier.height(4.dp))

        val isLoading = state.isLoading
        // The label follows isLoading as a whole, which is also set by steps other than the
        // verification check, such as Google sign-in.
        val checkLabel = if (isLoading) {
            stringResource(R.string.verify_email_checking)
        } else {
            stringResource(R.string.verify_email_check)
        }
        // Loading is signalled here only through the label and enabled, so all three actions lock
        // together while a check runs.
        PrimaryButton(
            text = checkLabel,
            onClick = onCheckVerified,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isLoading,
        )
        SecondaryButton(
            text = stringResource(R.string.verify_email_resend),
            onClick = onResend,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isLoading,
        )
        TextButton(
            onClick = onCancel,
            enabled = !isLoading,
        ) {
            VerificationCancelLabel()
        }
    }
}

/** The verification sheet's badge: an envelope in the forest colour. */
@Composable
fun VerificationBadgeIcon() {
    // With a null contentDescription, accessibility services skip the badge, and the title beside
    // it carries the meaning.
    Icon(Icons.Filled.Email, contentDescription = null, modifier = Modifier.padding(18.dp), tint = ColorTokens.forest)
}

/** The verification sheet's cancel label: cancelling signs out. */
@Composable
fun VerificationCancelLabel() {
    Text(stringResource(R.string.verify_email_cancel))
}
