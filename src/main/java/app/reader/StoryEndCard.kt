/*
 * Builds the card shown when a story ends: the story icon, a title, the score, how many glyph keys
 * were learned, one chip per learned key found in the story, and buttons to restart or go to the
 * library. Variant 0 lays out the card; any other variant adds a top gap and wraps a fresh
 * variant-0 card in FadeUp. The chip map is computed by walking every interaction of every chapter
 * and is remembered against the story and the learned-key set, so it is rebuilt only when one of
 * those changes.
 */
package app.reader

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.glyph.model.GlyphDiscovery
import app.glyph.model.GlyphQuestion
import app.glyph.model.Story
import app.glyph.model.WriteWord
import app.stories.ui.ReaderUiState
import app.ui.FadeUp
import app.ui.LocalAnimatedVisibilityScope
import app.ui.LocalSharedTransitionScope
import app.theme.ColorTokens
import app.theme.FontTokens
import app.ui6.PrimaryButton
import app.ui6.SecondaryButton
import com.talnetro.app.R

/** Story summary card; [variant] 0 draws the card itself, any other value draws it as a list item that fades in. */
class StoryEndCard(
    val viewState: ReaderUiState,
    val story: Story,
    val onRestart: () -> Unit,
    val onLibrary: () -> Unit,
    val variant: Int
) {
    @OptIn(ExperimentalSharedTransitionApi::class, ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: Any) {
        // The else branch builds a new variant-0 card itself, so all the layout below lives in one
        // place.
        when (variant) {
            0 -> {
                // The learned-key collection drives both the chip map and the count shown below.
                val collectedKeys = viewState.glyphsLearned
                // Values of all story items whose key has been collected
                val collected = remember(story, collectedKeys) {
                    // A LinkedHashMap keeps first-insertion order, so chips follow the order in
                    // which keys first appear across chapters and interactions; a later match for
                    // the same key replaces its value but not its place.
                    val values = LinkedHashMap<String, String>()
                    for (chapter in story.chapters) {
                        for (item in chapter.interactions) {
                            // Only discoveries, questions and writing tasks can add values; every
                            // other interaction is ignored. A code stands for its sign until an
                            // option of a question gives the sign itself.
                            when (item) {
                                is GlyphDiscovery -> {
                                    if (collectedKeys.contains(item.glyphCode)) {
                                        // The chip's value is the code itself, and a later
                                        // question option or discovery for the same code replaces
                                        // it, so the last match in story order decides what the
                                        // chip shows.
                                        values[item.glyphCode] = item.glyphCode
                                    }
                                }
                                is GlyphQuestion -> {
                                    for (option in item.options) {
                                        if (collectedKeys.contains(option.code)) {
                                            // Each option is checked separately, so one question
                                            // can add several keys.
                                            values[option.code] = option.glyph
                                        }
                                    }
                                }
                                is WriteWord -> {
                                    // Writing tasks add their code with the code as its value, the
                                    // same as discoveries.
                                    if (collectedKeys.contains(item.gardinerCode)) {
                                        values[item.gardinerCode] = item.gardinerCode
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                    // The map may be empty, for example when no learned key belongs to this story;
                    // the chip row below is then skipped.
                    values
                }
                // Rounded panel that fades from a faint accent tint at the top to the surface
                // colour, with its contents centred.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(MaterialTheme.shapes.large)
                        .background(
                            Brush.verticalGradient(
                                listOf(ColorTokens.accent.copy(alpha = 0.15f), ColorTokens.surface)
                            )
                        )
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both scopes come from composition locals provided higher up the tree; the
                    // icon needs them to take part in a shared-element transition.
                    val sharedScope = LocalSharedTransitionScope.current
                    val visibilityScope = LocalAnimatedVisibilityScope.current
                    // The key "story-" plus the story id pairs this icon with any other shared
                    // element that uses the same key string, so the icon can move between the two
                    // during a transition.
                    with(sharedScope) {
                        Text(
                            text = story.icon,
                            modifier = Modifier.sharedElement(
                                rememberSharedContentState("story-" + story.id),
                                visibilityScope
                            ),
                            fontSize = 64.sp,
                            fontFamily = FontTokens.display
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.story_end_title),
                        color = ColorTokens.accent,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Spacer(Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Two stat columns spread evenly across the width: score on the left,
                        // learned glyphs on the right.
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = viewState.score.toString(),
                                color = ColorTokens.accent,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineMedium
                            )
                            Text(
                                text = stringResource(R.string.story_end_score),
                                color = ColorTokens.muted,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // This counts every learned key, including any that no item of this
                            // story names, so it can be larger than the number of chips shown
                            // below.
                            Text(
                                text = collectedKeys.size.toString(),
                                color = ColorTokens.accent,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineMedium
                            )
                            Text(
                                text = stringResource(R.string.story_end_glyphs),
                                color = ColorTokens.muted,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // The spacer is inside the check, so an empty map leaves no extra gap above
                    // the buttons.
                    if (collected.isNotEmpty()) {
                        Spacer(Modifier.height(16.dp))
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // One chip per collected key, in the map's insertion order; FlowRow
                            // wraps them onto further centred lines when they do not fit.
                            for ((key, value) in collected) {
                                GlyphChip(key, value)
                            }
                        }
                    }
                    Spacer(Modifier.height(20.dp))
                    // Restart is the secondary action and going to the library the primary one;
                    // each button just calls the callback it was given.
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        SecondaryButton(stringResource(R.string.story_end_restart), onRestart)
                        PrimaryButton(stringResource(R.string.story_end_library), onLibrary)
                    }
                }
            }
            else -> {
                // This gap sits outside FadeUp, so it takes its space at once while only the card
                // fades in.
                Spacer(Modifier.height(24.dp))
                FadeUp(true) {
                    // The card passes the FadeUp content receiver as the scope and forwards all
                    // its own values unchanged, with variant 0 selected.
                    StoryEndCard(viewState, story, onRestart, onLibrary, 0)(this)
                }
            }
        }
    }
}
