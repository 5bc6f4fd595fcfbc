/*
 * Supplies two parameterless composable lambdas with fixed content: a single caption line for an
 * AnimatedVisibilityScope and a feature card row for a ColumnScope. Neither reads state or takes
 * input, so each renders identically on every call apart from locale-dependent string resources.
 * The receiver types mean the first must be passed as AnimatedVisibility content and the second
 * used inside a column-scoped container such as a card.
 */
package app.refresh

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import com.talnetro.app.R

/**
 * Single line of text shown inside a FadeUp block.
 */
internal fun fadeUpTextContent(): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.footer_caption),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        color = ColorTokens.textSecondary,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Renders the feature card row: an icon badge, a title with a subtitle and a trailing "→" arrow.
 *
 * Uses [ColorTokens.accent] for the icon badge background and the arrow.
 */
internal fun talnetroCardContent(): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 👁 icon container
        Surface(
            modifier = Modifier.size(44.dp),
            shape = MaterialTheme.shapes.medium,
            color = ColorTokens.accent.copy(alpha = 0.1f),
        ) {
            // The badge is an emoji drawn as 20 sp text inside a 44 dp surface tinted with the
            // accent color at 10% alpha, so its look depends on the device's emoji font.
            Text(
                text = "👁",
                fontSize = 20.sp,
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        // weight(1f) takes all width left after the 44 dp badge, 14 dp spacer and arrow, which
        // pins the arrow to the row's end edge.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Title and subtitle set no maxLines, so long strings wrap and make the row taller.
            Text(
                text = stringResource(R.string.talnetro_card_title),
                color = ColorTokens.textPrimary,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = stringResource(R.string.talnetro_card_subtitle),
                color = ColorTokens.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The arrow is a fixed character rather than a string resource, so it stays the same in
        // every locale.
        Text(
            text = "→",
            color = ColorTokens.accent,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}
