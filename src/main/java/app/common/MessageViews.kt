/*
 * Shows a message centred in the caller's area with a retry button under it. The modifier sets the
 * area, and onRetry decides what the button does.
 */
package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import app.ui6.PrimaryButton
import com.talnetro.app.R

object MessageViews {
    /** A message in the middle of [modifier]'s area, with a button that tries again. */
    @Composable
    fun MessageView(message: String, modifier: Modifier = Modifier, onRetry: () -> Unit) {
        // spacedBy with CenterVertically puts 16dp between the text and the button and centres the
        // pair vertically inside the 24dp padding.
        Column(
            modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Centre text alignment keeps every wrapped line of a long message centred, not only
            // the block.
            Text(message, color = ColorTokens.textSecondary, textAlign = TextAlign.Center)
            PrimaryButton(stringResource(R.string.message_retry), onRetry)
        }
    }
}
