/*
 * Draws a chat header part chosen by kind. Kind 0 is a column with the chat title and, when a
 * landmark slug is set, a one-line, ellipsized subtitle naming that landmark. Any other kind is a
 * place icon, tinted primary when a slug is set and secondary when not. The whole body is skipped
 * when the composer reports unchanged inputs.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.chat.ChatState
import app.compose.call
import app.theme.ColorTokens
import com.talnetro.app.R

class ChatHeaderContent(@JvmField val state: ChatState, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as Composer
        // A value of 2 in the two low bits, together with a skipping composer, means the inputs
        // are unchanged, so the group is skipped.
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        composer.call {
            when (kind) {
                0 -> Column {
                    Text(stringResource(R.string.chat_title), color = ColorTokens.primary, style = MaterialTheme.typography.titleLarge)
                    val mode = state.chatMode
                    // With a null mode only the hint is shown.
                    if (mode != null) {
                        // Replace dashes with spaces, split into words and rejoin them with initial capitals
                        val words = mode.replace("-", " ").split(" ")
                        // For example, "old-town-gate" becomes "old town gate", splits into three
                        // words and joins as "Old Town Gate". A doubled dash leaves an empty word,
                        // which stays as an extra space.
                        val landmarkName = words.joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
                        Text(
                            stringResource(R.string.chat_about_landmark, landmarkName), color = ColorTokens.muted, overflow = TextOverflow.Ellipsis,
                            softWrap = false, maxLines = 1, style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                else -> Icon(Icons.Filled.Place, stringResource(R.string.chat_landmark_mode), tint = if (state.chatMode != null) ColorTokens.primary else ColorTokens.secondary)
            }
        }
        return Unit
    }
}
