/*
 * Builds two composable card bodies from one ScanHistorySummary: a horizontal layout with a square
 * thumbnail beside a stacked text column, and a vertical preview with a wide image above the title
 * and count. Both return lambdas with a ColumnScope receiver, so the caller must run them inside a
 * column-scoped slot such as a card's content. Neither keeps state; every value is read from the
 * item on each composition, and both load images through Coil with the same placeholder and
 * fallback drawable and a separate error drawable.
 */
package app.refresh

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.glyph.model.ScanHistorySummary
import coil3.compose.AsyncImage
import app.theme.ColorTokens
import com.talnetro.app.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Card content for a history item: a thumbnail loaded from the item's file, its title,
 * a line with detail, confidence and duration, an optional description and the date.
 */
internal fun itemCardContent(item: ScanHistorySummary): @Composable ColumnScope.() -> Unit = {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(12.dp),
    ) {
        // Coil loads the image from a File built from imagePath; Crop scales it to fill the 64 dp
        // square and trims the overflow, and the card background shows behind it until the image
        // draws.
        AsyncImage(
            model = File(item.imagePath),
            contentDescription = stringResource(R.string.history_thumbnail),
            modifier = Modifier
                .size(64.dp)
                .clip(MaterialTheme.shapes.small)
                .background(ColorTokens.cardBackground),
            placeholder = painterResource(2131165315),
            error = painterResource(2131165314),
            fallback = painterResource(2131165315),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives this column all the row width left after the 64 dp image and 12 dp
        // spacer, so long text ellipsizes instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // The title falls back in order: title, then alternateTitle, then the localized
            // untitled string; only null triggers a fallback, so an empty title renders as a blank
            // line.
            Text(
                text = item.title ?: item.alternateTitle ?: stringResource(R.string.history_untitled),
                color = ColorTokens.textPrimary,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = stringResource(R.string.history_glyph_count, item.glyphCount),
                    color = ColorTokens.textSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )
                // Confidence is scaled to a percent and truncated by toInt, not rounded: 0.876
                // becomes 87.6 and shows "87%".
                Text(
                    text = "${(item.confidence * 100).toInt()}%",
                    color = ColorTokens.accent,
                    style = MaterialTheme.typography.labelSmall,
                )
                // Duration is shown raw in milliseconds with no unit conversion, so 1500 shows as
                // "1500ms".
                Text(
                    text = "${item.durationMs}ms",
                    color = ColorTokens.textSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // Copying into a local val lets the smart cast after isNullOrBlank pass it to Text as
            // a non-null String; null, empty or whitespace-only descriptions drop the line
            // entirely.
            val description = item.description
            if (!description.isNullOrBlank()) {
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 2.dp),
                    color = ColorTokens.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // A new formatter is built on every composition with the device default locale for
            // month names and the AM/PM marker; timestamp is read as epoch milliseconds, formatted
            // in the default time zone, with a 12-hour clock and no leading zero on day or hour.
            Text(
                text = SimpleDateFormat("MMM d, yyyy · h:mm a", Locale.getDefault()).format(Date(item.timestamp)),
                modifier = Modifier.padding(top = 2.dp),
                color = ColorTokens.muted,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Card content with the item's image on top and its title and detail line below.
 */
internal fun itemPreviewCardContent(item: ScanHistorySummary): @Composable ColumnScope.() -> Unit = {
    Column {
        // Here the model is the imagePath string itself rather than a File; only the top corners
        // are rounded, so the image's bottom edge meets the text block square.
        AsyncImage(
            model = item.imagePath,
            contentDescription = stringResource(R.string.hub_scan_thumbnail),
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
            placeholder = painterResource(2131165315),
            error = painterResource(2131165314),
            fallback = painterResource(2131165315),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.padding(12.dp),
        ) {
            // Only a null title falls back, straight to the untitled string; alternateTitle is not
            // consulted here.
            Text(
                text = item.title ?: stringResource(R.string.hub_scan_untitled),
                color = ColorTokens.accent,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = stringResource(R.string.hub_scan_glyph_count, item.glyphCount),
                color = ColorTokens.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

