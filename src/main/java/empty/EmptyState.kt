/*
 * Lays out a centred column of three texts for an empty list: the glyph in the glyph font at a
 * fixed 48sp, then the title and the subtitle, each centre-aligned.
 */
package empty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.FontTokens

/** What an empty list shows: a large [glyph], a [title] and a [subtitle]. */
@Composable
fun EmptyState(glyph: String, title: String, subtitle: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first and the 32dp padding is added after it, so the padding
    // sits inside any size or background the caller sets.
    Column(modifier.padding(32.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(glyph, fontFamily = FontTokens.glyph, fontSize = 48.sp, color = ColorTokens.accent)
        Text(title, color = ColorTokens.textPrimary, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
        Text(subtitle, color = ColorTokens.textSecondary, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
    }
}
