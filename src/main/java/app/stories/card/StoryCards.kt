/*
 * Draws one library story as a tappable card. A large glyph icon sits on the left, a text column
 * in the middle and a heart button on the right. Title and description are picked by localized
 * from each story's English and Arabic fields, and the detail lines are filled into string
 * resources. The card and the heart take separate callbacks, onClick and onToggleFavorite, and
 * isFavorite only decides which heart the button shows. The caller keeps the favourite and
 * progress state and passes it in.
 */
package app.stories.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.glyph.model.StoryProgress
import app.glyph.model.StorySummary
import app.reader.localized
import app.theme.ColorTokens
import app.theme.FontTokens
import com.talnetro.app.R

/**
 * Stateless holder, so every value the card shows comes from its parameters on each recomposition.
 */
object StoryCards {
    /**
     * One story of the library: its icon, title, description, difficulty and chapters, how far
     * the reader got ([progress], null before the first chapter is left), and a heart that adds
     * it to the favourites or takes it out.
     */
    @Composable
    fun StoryCard(
        story: StorySummary,
        progress: StoryProgress?,
        isFavorite: Boolean,
        onClick: () -> Unit,
        onToggleFavorite: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Card(onClick, modifier.fillMaxWidth(), colors = CardDefaults.cardColors(ColorTokens.cardBackground)) {
            Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(story.icon, color = ColorTokens.accent, fontSize = 40.sp, fontFamily = FontTokens.glyph)
                // weight(1f) gives this column whatever width the icon and heart leave, so long
                // titles wrap instead of pushing the heart off the card.
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(localized(story.titleEn, story.titleAr), color = ColorTokens.textPrimary, style = MaterialTheme.typography.titleMedium)
                    Text(localized(story.descriptionEn, story.descriptionAr), color = ColorTokens.textSecondary, style = MaterialTheme.typography.bodySmall)
                    Text(
                        stringResource(R.string.stories_card_details, story.difficulty, story.chapterCount),
                        color = ColorTokens.label,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // No progress line is drawn for a story the reader has not yet progressed in.
                    if (progress != null) {
                        // chapterIndex is zero-based, so 1 is added for display. For example,
                        // chapterIndex 2 in a five-chapter story reads as chapter 3 of 5, next to
                        // the score.
                        Text(
                            stringResource(R.string.stories_card_progress, progress.chapterIndex + 1, story.chapterCount, progress.score),
                            color = ColorTokens.forest,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
                // The heart has its own click handler, separate from the card's onClick, so it
                // toggles the favourite rather than opening the story.
                IconButton(onToggleFavorite) {
                    // The content description names what a tap will do: remove when already a
                    // favourite, add otherwise, with the active tint for a favourite and muted for
                    // the rest.
                    if (isFavorite) Icon(Icons.Filled.Favorite, stringResource(R.string.stories_favorite_remove), tint = ColorTokens.active)
                    else Icon(Icons.Filled.FavoriteBorder, stringResource(R.string.stories_favorite_add), tint = ColorTokens.muted)
                }
            }
        }
    }
}
