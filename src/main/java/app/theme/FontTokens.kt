package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.talnetro.app.R

/**
 * The app's font families: [display] for headings, [glyph] for hieroglyph signs.
 */
object FontTokens {
    @JvmField val display = FontFamily(Font(R.font.display))
    @JvmField val glyph = FontFamily(Font(R.font.glyph))
}
