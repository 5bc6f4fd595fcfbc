/*
 * Fills a LazyListScope from captured UI state when invoked. Kind 1 lays out the dictionary: an
 * optional alphabet section, then one row per lesson from second, drawn through LessonChipSlot
 * with the integer state in fifth and the callback in sixth. Every other kind lays out the
 * landmark list: at most one status item for loading, error or emptiness, then one LandmarkRow per
 * entry. LandmarkRow and Header are private helpers drawn only from these branches.
 */
package app.ui.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.ui.ToggleIconContent
import app.common.MessageViews
import app.compose.composable
import app.glyph.model.Landmark
import app.identify.ExploreUiState
import coil3.compose.AsyncImage
import app.alphabet.AlphabetUiState
import app.glyph.model.Sign
import app.lessons.ui.LessonChipSlot
import app.lessons.ui.AlphabetSignsSlot
import app.theme.ColorTokens
import com.talnetro.app.R

/**
 * Single-argument callbacks with up to six captured values, merged into one class;
 * [kind] selects the behaviour.
 */
class LazyListLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Only kind 1 is singled out; every other value runs the landmark branch.
        when (kind) {
            1 -> {
                val listScope = arg as LazyListScope
                val alphabet = first as AlphabetUiState
                // The alphabet header, the grid and the lessons header appear only when signs is
                // non-empty. Lesson rows are always added.
                if (!(alphabet.signs as Collection<*>).isEmpty()) {
                    // Fixed string keys keep these three items distinct from one another and
                    // stable across recompositions.
                    listScope.item("alphabet_header") { Header(R.string.dictionary_alphabet_header) }
                    val onSign = third as (Sign) -> Unit
                    val onSpeak = fourth as (String) -> Unit
                    val grid = AlphabetSignsSlot(alphabet, onSign, onSpeak, 1)
                    // The whole alphabet grid sits inside one list item, so it is composed as a
                    // single unit rather than row by row.
                    listScope.item("alphabet_grid") { with(grid) { ItemSlot() } }
                    listScope.item("lessons_header") { Header(R.string.dictionary_lessons_header) }
                }
                val lessons = second as List<Any>
                val count = lessons.size
                val revealed = fifth as MutableState<Int>
                val onLesson = sixth as (Any) -> Unit
                val itemContent = LessonChipSlot(lessons, revealed, onLesson, 0)
                // Lesson rows have no key, so they are identified by position, and inserting a
                // lesson shifts the identity of every row after it.
                listScope.items(count) { index -> with(itemContent) { ItemSlot(index) } }
                return Unit
            }
            else -> {
                val listScope = arg as LazyListScope
                val state = first as ExploreUiState
                val loading = state.isLoading
                val entries = second as List<Landmark>
                // The three status items are mutually exclusive and appear only when entries is
                // empty. Loading takes precedence over an error, and an error takes precedence
                // over the empty text. When entries is non-empty, none of them shows, even while
                // loading or after an error.
                if (loading && entries.isEmpty()) {
                    listScope.item { CircularProgressIndicator(Modifier.padding(24.dp)) }
                } else if (state.error != null && entries.isEmpty()) {
                    val onRetry = third as () -> Unit
                    listScope.item { MessageViews.MessageView(state.error, Modifier.fillParentMaxWidth(), onRetry) }
                } else if (entries.isEmpty() && !state.isLoading) {
                    listScope.item { Text(stringResource(R.string.explore_empty), Modifier.padding(24.dp), ColorTokens.textSecondary) }
                }
                val count = entries.size
                // fifth and sixth hold different types here than in kind 1, so each instance must
                // be built with values that match its kind.
                val onOpen = fifth as (String) -> Unit
                val onFavorite = sixth as (Landmark) -> Unit
                // Rows are keyed by slug, so slugs must be unique within entries. The favourite
                // flag is a membership test of the slug against state.favoriteIds, made each time
                // a row is composed.
                listScope.items(count, { entries[it].slug }) { index ->
                    LandmarkRow(entries[index], entries[index].slug in state.favoriteIds, onOpen, onFavorite)
                }
                return Unit
            }
        }
    }
}

/**
 * A landmark of the list: its thumbnail, name, city, period and type, and the heart that keeps it
 * as a favourite; a tap opens its page.
 */
@Composable
private fun LandmarkRow(landmark: Landmark, isFavorite: Boolean, onOpen: (String) -> Unit, onFavorite: (Landmark) -> Unit) {
    // A tap anywhere on the card opens the landmark by its slug. The heart button handles its own
    // tap and passes the whole Landmark instead.
    Card({ onOpen(landmark.slug) }, Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(ColorTokens.cardBackground)) {
        Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The divider colour is drawn behind the 56 dp box, so it shows until the image loads,
            // or wherever no image is drawn.
            AsyncImage(landmark.thumbnailUrl, null, Modifier.size(56.dp).background(ColorTokens.divider))
            Column(Modifier.weight(1f)) {
                Text(landmark.name, color = ColorTokens.textPrimary, style = MaterialTheme.typography.titleMedium)
                // Null fields are skipped before joining. With location "Rome", period null and
                // significance "Temple", the line reads "Rome · Temple"; with all three null it is
                // empty.
                Text(listOfNotNull(landmark.location, landmark.period, landmark.significance).joinToString(" · "), color = ColorTokens.textSecondary)
            }
            // The icon comes from ToggleIconContent using isFavorite. The button always calls
            // onFavorite, leaving the actual toggling to the caller.
            IconButton({ onFavorite(landmark) }, content = composable(ToggleIconContent(3, isFavorite)))
        }
    }
}

/** A heading over a part of a list. */
@Composable
private fun Header(text: Int) {
    // text is a string resource id, resolved here, not the text itself.
    Text(stringResource(text), color = ColorTokens.accent, style = MaterialTheme.typography.titleMedium)
}
