package app.lessons.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.alphabet.BrowseUiState
import app.identify.ExploreUiState
import app.speech.ui.LabelContent
import app.compose.composable
import app.theme.ColorTokens
import app.ui.FadeUp
import app.ui4.ComposeContentLambda

/**
 * Renders lazy-list items: revealed lesson entries or selectable chips.
 *
 * [LazyItemScope] provides the animateItem() modifier and other
 * lazy-list-specific modifiers.
 */
class LessonChipSlot(
    private val chips: List<Any>,
    private val state: Any,
    private val onChipClick: (Any) -> Unit,
    private val kind: Int,
) {

    /**
     * Renders a lesson entry once the reveal counter has passed its index.
     */
    @Composable
    fun LazyItemScope.ItemSlot(index: Int) {
        // Here chips must hold LessonInfo and state must be a MutableState<Int>; otherwise the
        // casts throw. ChipSlot instead expects String ids and a BrowseUiState or an ExploreUiState.
        val info = chips[index] as LessonInfo
        @Suppress("UNCHECKED_CAST")
        val revealedCount = state as MutableState<Int>

        // A counter of 3 shows the items at indexes 0 to 2; RevealSequence raises it one step at a
        // time. The card opens the lesson: onChipClick receives its level.
        FadeUp(visible = index < revealedCount.value, content = composable(ComposeContentLambda(5, info, onChipClick)))
    }

    /**
     * Renders a selectable chip item in a LazyColumn.
     */
    @Composable
    fun LazyItemScope.ChipSlot(index: Int) {
        val chipId = chips[index] as String
        // Selection is by equality between this chip id and selectedCategory.
        val selected = (if (state is ExploreUiState) state.selectedCategory else (state as BrowseUiState).selectedCategory) == chipId
        val chipBg by animateColorAsState(
            targetValue = if (selected) ColorTokens.accent else ColorTokens.cardBackground,
            label = "chipBg",
        )
        // onChipClick receives the chip id String.
        FilterChip(
            selected = selected,
            onClick = { onChipClick(chipId) },
            // A landmark type is shown under its label.
            label = if (state is ExploreUiState) composable(LabelContent(chipId, 8)) else {
                {
                    Text(
                        text = chipId,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    )
                }
            },
            colors = FilterChipDefaults.filterChipColors(
                containerColor = ColorTokens.cardBackground,
                selectedContainerColor = ColorTokens.accent,
            ),
        )
    }
}
