/*
 * Shows muted three-dot text while the guide is writing, with an accessibility description taken
 * from a string resource.
 */
package app.ui.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.Modifier
import app.theme.ColorTokens
import com.talnetro.app.R

/** The guide is writing: three dots. */
@Composable
fun TypingIndicator() {
    // The string is read here because stringResource is composable and cannot be called inside the
    // semantics block.
    val description = stringResource(R.string.chat_typing)
    // Screen readers get the chat_typing text as the description of the dots.
    Text("• • •", Modifier.semantics { contentDescription = description }, color = ColorTokens.muted)
}
