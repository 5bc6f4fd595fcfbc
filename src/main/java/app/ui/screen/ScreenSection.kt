/*
 * Draws the result card as a padded column with the glyph signs in one line and the title under
 * them when there is one.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.call
import app.glyph.model.ScanResult
import app.theme.ColorTokens
import app.theme.FontTokens

/** The result card's content: the glyphs as signs, the reading's title and its translation. */
class ScreenSection(private val model: ScanResult, private val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * p1 must be a Composer and p2 is not read.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (p1 as Composer).call {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The unicode strings are joined with no separator, so glyphs "A" and "B" give "AB".
            Text(model.glyphs.joinToString("") { it.unicode }, fontFamily = FontTokens.glyph, fontSize = 32.sp, color = ColorTokens.textPrimary)
            // When the title is null, the column holds only the signs line.
            model.title?.let { Text(it, fontFamily = FontTokens.display, color = ColorTokens.accent, style = MaterialTheme.typography.headlineSmall) }
        }
    }
}
