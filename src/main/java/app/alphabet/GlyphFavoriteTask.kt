/*
 * Toggles one glyph in the Browse favourites optimistically. The UI state set changes first, then
 * the user repository call runs, and a failed call undoes the change. The task holds the flag and
 * the glyph id so it can run later as a suspend function of a scope.
 */
package app.alphabet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Toggles the favourite of the sign [glyph]; [isFav] is whether it is one before the toggle. */
class GlyphFavoriteTask(
    private val isFav: Boolean,
    private val viewModel: BrowseViewModel,
    private val glyph: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.toggleFavorite(isFav, glyph)
}

private suspend fun BrowseViewModel.toggleFavorite(isFav: Boolean, glyph: String) {
        if (isFav) {
            uiStateFlow.update { it.copy(favorites = it.favorites - glyph) }
            userRepository.removeFavorite("glyph", glyph)
                .onFailure {
                    // Revert on failure.
                    uiStateFlow.update { it.copy(favorites = it.favorites + glyph) }
                }
        } else {
            uiStateFlow.update { it.copy(favorites = it.favorites + glyph) }
            userRepository.addFavorite("glyph", glyph)
                .onFailure {
                    // Undoes the optimistic add; set plus and minus ignore duplicate or missing
                    // ids, so the set never holds a glyph twice.
                    uiStateFlow.update { it.copy(favorites = it.favorites - glyph) }
                }
        }
    }
