package app.refresh

// itemPreviewCardContent (the hub's recent-scan card), out of the build until its screen exists.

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
import coil.compose.AsyncImage
import app.theme.ColorTokens
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Card content with the item's image on top and its title and detail line below.
 */
internal fun itemPreviewCardContent(item: ScanHistorySummary): @Composable ColumnScope.() -> Unit = {
    Column {
        // The image path is passed as a plain string here, while itemCardContent wraps it in File.
        // Coil shows the placeholder while loading, the error image if the load fails, and the
        // fallback only when the model is null.
        AsyncImage(
            model = item.imagePath,
            contentDescription = stringResource(2131755345),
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
            // Only a null title switches to the resource string. The title is cut to one
            // ellipsized line so the card keeps its height.
            Text(
                text = item.title ?: stringResource(2131755346),
                color = ColorTokens.accent,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = stringResource(2131755331, item.detail),
                color = ColorTokens.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

