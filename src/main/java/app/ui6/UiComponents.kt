/*
 * Lays out three pieces of a profile screen: a header with an avatar, a row of statistics, and a
 * card for a saved glyph with a delete button. Data comes in only through parameters. The only
 * outgoing signal is FavoriteCard's onClick. Colors come from ColorTokens and text styles from
 * MaterialTheme. StatsSection depends on Counter being a RowScope extension, so each counter can
 * take an equal weighted share of the row.
 */
package app.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.glyph.model.UserStats
import app.theme.ColorTokens
import coil3.compose.AsyncImage
import com.talnetro.app.R
import com.talnetro.landmark.Entry

object UiComponents {
    /** The user's avatar (their initial while [avatarUrl] is null) beside their [name] and [email]. */
    @Composable
    fun UserHeader(name: String, email: String, avatarUrl: String?, modifier: Modifier = Modifier) {
        Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // One modifier serves both branches, so the loaded image and the fallback initial fill
            // the same 56 dp primary-colored circle.
            val avatar = Modifier.size(56.dp).clip(CircleShape).background(ColorTokens.primary)
            if (avatarUrl != null) {
                // The content description is null because the name shown beside the avatar already
                // identifies the user.
                AsyncImage(avatarUrl, null, avatar)
            } else {
                Box(avatar, contentAlignment = Alignment.Center) {
                    // take(1) yields an empty string for an empty name, which leaves the circle
                    // blank; "ada" shows as "A".
                    Text(name.take(1).uppercase(), color = ColorTokens.onPrimary, style = MaterialTheme.typography.titleLarge)
                }
            }
            Column(Modifier.padding(start = 16.dp)) {
                Text(name, color = ColorTokens.textPrimary, style = MaterialTheme.typography.titleLarge)
                Text(email, color = ColorTokens.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }

    /** The four counters of [stats], each its number over its label. */
    @Composable
    fun StatsSection(stats: UserStats, modifier: Modifier = Modifier) {
        // With four equal weights and three 8 dp gaps, each counter gets a quarter of the row
        // width minus 24 dp.
        Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Counter(stats.glyphsLearned, R.string.stats_glyphs_learned)
            Counter(stats.storiesCompleted, R.string.stats_stories_completed)
            Counter(stats.favorites, R.string.stats_favorites)
            Counter(stats.scans, R.string.stats_scans)
        }
    }

    /** A saved glyph: its sign and transliteration, with a button that removes it through [onClick]. */
    @Composable
    fun FavoriteCard(entry: Entry, onClick: () -> Any?, modifier: Modifier = Modifier) {
        Card(modifier.fillMaxWidth()) {
            // Only the start is padded, so the row ends at the delete button.
            Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the glyph all leftover width, which pushes the transliteration
                // and the button to the row's end.
                Text(entry.glyph, Modifier.weight(1f), color = ColorTokens.textPrimary, style = MaterialTheme.typography.titleMedium)
                Text(entry.transliteration, color = ColorTokens.textSecondary)
                // The lambda wraps onClick so its Any? result is discarded, since IconButton
                // expects a Unit callback; stringResource gives the icon a spoken label.
                IconButton({ onClick() }) { Icon(Icons.Filled.Delete, stringResource(R.string.dashboard_remove_glyph)) }
            }
        }
    }

    /**
     * label is a string resource id and is resolved inside the composable.
     */
    @Composable
    private fun RowScope.Counter(value: Int, label: Int) {
        // One node per counter, so its number is read with its label.
        Column(
            Modifier.weight(1f).background(ColorTokens.cardBackground, MaterialTheme.shapes.medium).padding(8.dp)
                .semantics(mergeDescendants = true) {},
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The count is printed with toString and no grouping, so 1200 shows as "1200".
            Text(value.toString(), color = ColorTokens.accent, style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(label), color = ColorTokens.textSecondary, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelSmall)
        }
    }
}
