/*
 * Shows each sign of the alphabet as a small tappable card inside a wrapping row. ItemSlot places
 * a FlowRow in a lazy-list item and calls FlowRowSlot inside it, which emits one card per sign in
 * alphabet.signs order. Each card shows the glyph, the code and, if present, the transliteration.
 * Tapping the card passes the sign to onSignClick. A play button appears only when some speech
 * text resolves, and it passes that text to onSpeak.
 */
package app.lessons.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import app.alphabet.AlphabetUiState
import app.glyph.model.Sign
import app.transliteration.Transliterator
import app.theme.ColorTokens
import app.theme.FontTokens
import com.talnetro.app.R

/**
 * Wraps Sign glyph items as tappable FlowRowScope slots.
 *
 * [FlowRowScope] is the composition context for FlowRow, which
 * automatically wraps content to new lines when horizontal space
 * is exhausted.
 */
@OptIn(ExperimentalLayoutApi::class)
class AlphabetSignsSlot(
    private val alphabet: AlphabetUiState,
    private val onSignClick: (Sign) -> Unit,
    private val onSpeak: (String) -> Unit,
    private val kind: Int,
) {

    /**
     * Renders all sign items as FlowRow slots.
     */
    @Composable
    fun FlowRowScope.FlowRowSlot() {
        // One 64 dp tappable column per sign, in alphabet.signs order.
        for (sign in alphabet.signs) {
            // Modifier order matters here. clip comes before background and border, so both follow
            // the small shape. clickable comes before padding, so the padding area is part of the
            // tap target.
            Column(
                modifier = Modifier
                    .width(64.dp)
                    .clip(MaterialTheme.shapes.small)
                    .background(ColorTokens.cardBackground)
                    .border(1.dp, ColorTokens.borderSubtle, MaterialTheme.shapes.small)
                    .clickable { onSignClick(sign) }
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The glyph uses the glyph font at 28 sp, which makes it the largest line on the
                // card.
                Text(
                    text = sign.glyph,
                    color = ColorTokens.accent,
                    fontSize = 28.sp,
                    fontFamily = FontTokens.glyph,
                    textAlign = TextAlign.Center,
                )
                // The code line is always shown, whatever the other fields hold.
                Text(
                    text = sign.code,
                    color = ColorTokens.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall,
                )
                // When transliteration is null this line is left out. The Column wraps its
                // content, so cards with and without it can differ in height.
                if (sign.transliteration != null) {
                    Text(
                        text = sign.transliteration,
                        color = ColorTokens.muted,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // Determinatives are silent unless the sign is marked phonetic.
                val speakable = sign.isPhonetic || sign.category !in setOf("determinative")
                // Order: speechText, used whenever it is not blank, even for determinatives; then
                // reading, then transliteration, each converted by formatTransliteration and only
                // when the sign is speakable.
                val speech = sign.speechText?.takeIf { it.isNotBlank() }
                    ?: sign.reading?.takeIf { it.isNotBlank() && speakable }?.let { Transliterator.formatTransliteration(it) }
                    ?: sign.transliteration?.takeIf { it.isNotBlank() && speakable }?.let { Transliterator.formatTransliteration(it) }
                // This check is still needed after the chain: speechText is already non-blank, but
                // formatTransliteration may return blank text, and the button must not appear for
                // it.
                if (speech != null && speech.isNotBlank()) {
                    // The 48 dp button fits within the 64 dp card width. The lambda captures the
                    // speech value resolved for this sign.
                    IconButton(
                        onClick = { onSpeak(speech) },
                        modifier = Modifier.size(48.dp),
                    ) {
                        // The content description comes from a string resource, so the button is
                        // labelled in the current locale.
                        Icon(Icons.Default.PlayArrow, contentDescription = stringResource(R.string.dictionary_play_sign))
                    }
                }
            }
        }
    }

    /**
     * Renders the signs in a wrapping FlowRow as a lazy-list item.
     */
    @Composable
    fun LazyItemScope.ItemSlot() {
        // Cards are 64 dp wide with 8 dp gaps, so n cards fit on a row when 64n + 8(n−1) does not
        // exceed the width. For example, a 360 dp row holds 5 cards (352 dp), and a sixth card
        // wraps to the next row. Each row is centred.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // FlowRowSlot extends FlowRowScope, so it can only be called here, inside the FlowRow
            // content lambda that provides that receiver.
            FlowRowSlot()
        }
    }
}
