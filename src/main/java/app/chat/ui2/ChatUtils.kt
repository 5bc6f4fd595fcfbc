/*
 * Lays out the chat's input row from left to right: an optional error button, the text field, the
 * mic toggle, and then either a stop button or a send button. The row only passes callbacks
 * through and keeps no state of its own. The caller owns the draft text, the three flags and what
 * each tap does.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.ui.ToggleIconContent
import app.theme.ColorTokens
import com.talnetro.app.R

object ChatUtils {
    /**
     * The chat's input: the draft [value], each change handed to [onValueChange]; send ([onSend]),
     * or stop the reply that [isReplying] tells is coming ([onStop]); the mic ([onMic]), lit while
     * [isMicOn]; with [hasError], the error is put away with [onClearError].
     */
    @Composable
    fun InputField(
        value: String,
        onValueChange: (String) -> Unit,
        onSend: () -> Unit,
        onMic: () -> Unit,
        onStop: () -> Unit,
        isReplying: Boolean,
        isMicOn: Boolean,
        hasError: Boolean,
        onClearError: () -> Unit,
        modifier: Modifier,
    ) {
        Row(modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (hasError) {
                IconButton(onClearError) { Icon(Icons.Filled.ErrorOutline, stringResource(R.string.chat_dismiss_error), tint = ColorTokens.error) }
            }
            // Weight 1f gives the field all the width the buttons leave. It grows to at most 4
            // lines and shows its error state from the same hasError flag as the error button.
            OutlinedTextField(
                value, onValueChange, Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.chat_input_hint)) }, isError = hasError, maxLines = 4,
            )
            // Passing flags 0 means the low two bits are never 2, so this content is never
            // skipped. It shows a stop icon with the active tint while isMicOn is true, and a mic
            // icon with the muted tint otherwise.
            IconButton(onMic) { ToggleIconContent(1, isMicOn).invoke(currentComposer, 0) }
            if (isReplying) {
                IconButton(onStop) { Icon(Icons.Filled.Stop, stringResource(R.string.chat_stop)) }
            } else {
                // Send is disabled while the draft is empty or only whitespace, because isNotBlank
                // is false for those.
                IconButton(onSend, enabled = value.isNotBlank()) { Icon(Icons.AutoMirrored.Filled.Send, stringResource(R.string.chat_send)) }
            }
        }
    }
}
