package app.refresh

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.glyph.model.InfoCard
import app.theme.ColorTokens
import app.theme.FontTokens
import com.talnetro.app.R

/**
 * Renders the text body of a single [InfoCard] page.
 *
 * Language selection:
 *  - If the device locale language is Arabic (`"ar"`) and [InfoCard.arabicText] is non-blank,
 *    the Arabic text is shown.
 *  - Otherwise the [InfoCard.text] text is shown.
 */
internal fun infoCardContent(item: InfoCard, index: Int): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
    ) {
        Text(
            text = item.symbol,
            color = ColorTokens.accent,
            fontSize = 32.sp,
            fontFamily = FontTokens.display,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Select Arabic text when locale is Arabic and an Arabic text is available
        val currentLocale = LocalConfiguration.current.locales[0]
        // locales[0] is the primary locale, and the safe call makes a null entry fall to the else
        // branch. Arabic text that is empty or only whitespace also falls back to item.text.
        val body = if (currentLocale?.language == "ar" && !item.arabicText.isBlank()) {
            item.arabicText
        } else {
            item.text
        }
        // The body is cut to one ellipsized line whichever language is chosen.
        Text(
            text = body,
            color = ColorTokens.accent,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )
        // The index is zero-based and is shown one-based, so index 0 with total 5 passes 1 and 5
        // to the format string.
        Text(
            text = stringResource(R.string.home_story_page, index + 1, item.total),
            color = ColorTokens.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
