/*
 * Renders the converter page from ConverterUiState and reports actions through the callbacks,
 * keeping no state except the scroll position. The field and buttons always show. The error and
 * the result each appear only when non-null, so both can appear together. The speak button runs a
 * remembered LambdaDispatcher that captures the current result and onSpeak.
 */
package app.converter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.alphabet.ConverterUiState
import app.dispatch.LambdaDispatcher
import app.theme.ColorTokens
import app.theme.FontTokens
import app.ui6.PrimaryButton
import app.ui6.SecondaryButton
import com.talnetro.app.R

/** The dictionary's converter page. */
object ConverterScreens {

    /**
     * A word typed in transliteration, written in hieroglyphs on convert: the glyphs, each one's
     * code and sound, and a button that speaks the word; or the error.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun converterScreen(
        state: ConverterUiState,
        onInputChange: (String) -> Unit,
        onConvert: () -> Unit,
        onClear: () -> Unit,
        onSpeak: (String) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Scroll comes before padding, so the 16 dp padding sits inside the scrolling content and
        // moves with it instead of staying fixed at the edges.
        Column(
            modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            OutlinedTextField(
                state.input, onInputChange, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.dictionary_converter_input)) },
                singleLine = true,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PrimaryButton(stringResource(R.string.dictionary_convert), onConvert, isLoading = state.isSending)
                SecondaryButton(stringResource(R.string.dictionary_clear), onClear)
            }
            state.error?.let { Text(it, color = ColorTokens.error) }
            state.result?.let { result ->
                Text(result.hieroglyphs, color = ColorTokens.accent, fontSize = 40.sp, fontFamily = FontTokens.glyph)
                // Two spaces separate the code from the sound. A glyph with a null transliteration
                // shows its code followed by the two spaces.
                for (glyph in result.glyphs) Text("${glyph.glyphCode}  ${glyph.transliteration.orEmpty()}")
                // Keyed on result and onSpeak, the handler keeps the same instance across
                // recompositions and is rebuilt only when either of them changes.
                val onSpeakWord = remember(result, onSpeak) { LambdaDispatcher(17, result, onSpeak) }
                // The cast checks at runtime that the dispatcher is a no-argument function. If it
                // is not, it throws here when the composable runs, not on click.
                IconButton(onSpeakWord as () -> Unit) {
                    Icon(Icons.AutoMirrored.Filled.VolumeUp, contentDescription = stringResource(R.string.dictionary_speak))
                }
            }
        }
    }
}
