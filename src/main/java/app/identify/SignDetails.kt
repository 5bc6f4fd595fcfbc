/*
 * Lays out one sign's details in a centred column, then a row of three icon buttons: favourite,
 * speech and copy. The composable holds no state of its own. The favourite flag comes in as
 * isFavorite, and each button only calls back, so the caller owns toggling and speaking. The
 * context and the copied message are read during composition and handed to the copy action,
 * because a click handler runs outside composition.
 */
package app.identify

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.glyph.model.Sign
import app.theme.ColorTokens
import app.theme.FontTokens
import app.transliteration.Transliterator
import app.ui5.ContentLambda
import app.ui5.TaskFunction
import com.talnetro.app.R

/**
 * A sign's details: glyph, code, transliteration, category, description, reading and fun fact,
 * with its favourite ([onToggleFavorite]), speech ([onSpeak] gets the text to speak) and copy (the
 * clipboard gets the glyph, then [onCopied] the message that tells so).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SignDetails(
    sign: Sign,
    isFavorite: Boolean,
    onSpeak: (String) -> Unit,
    onToggleFavorite: () -> Unit,
    onCopied: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Captured here because LocalContext can only be read while composing, not later inside the
    // copy click.
    val context = LocalContext.current
    // Resolved now with stringResource, a composable call that the copy action could not make from
    // its click.
    val copied = stringResource(R.string.dictionary_copied)
    // The sign's own speech text, else its transliteration made pronounceable.
    val speech = sign.speechText?.takeIf { it.isNotBlank() } ?: Transliterator.formatTransliteration(sign.transliteration)
    Column(modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(sign.glyph, color = ColorTokens.accent, fontSize = 56.sp, fontFamily = FontTokens.glyph)
        Text(sign.code, style = MaterialTheme.typography.titleMedium)
        Text(sign.transliteration, fontStyle = FontStyle.Italic)
        // Both ContentLambda calls are invoked in place with the current composer, slot 0 then
        // slot 1, between the transliteration and the reading.
        ContentLambda(sign, 0).invoke(currentComposer, 0)
        ContentLambda(sign, 1).invoke(currentComposer, 0)
        // The reading and fun-fact lines are left out when their field is null.
        sign.reading?.let { Text(stringResource(R.string.dictionary_reading, it)) }
        sign.funFact?.let { Text(stringResource(R.string.dictionary_fun_fact, it)) }
        Row {
            IconButton(onToggleFavorite) {
                // The icon and its content description both follow isFavorite, so a screen reader
                // announces the action a tap will take, such as remove when the sign is already a
                // favourite.
                Icon(
                    if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    stringResource(if (isFavorite) R.string.dictionary_favorite_remove else R.string.dictionary_favorite_add),
                    tint = ColorTokens.active,
                )
            }
            // speech is worked out once per composition and captured in this click lambda.
            IconButton({ onSpeak(speech) }) {
                Icon(Icons.AutoMirrored.Filled.VolumeUp, stringResource(R.string.dictionary_speak))
            }
            // TaskFunction gets the context, the sign, onCopied, the copied message and 0; the
            // cast to () -> Unit lets it serve as the click handler, and the Suppress annotation
            // covers that cast.
            IconButton(TaskFunction(context, sign, onCopied, copied, 0) as () -> Unit) {
                Icon(Icons.Filled.ContentCopy, stringResource(R.string.dictionary_copy))
            }
        }
    }
}
