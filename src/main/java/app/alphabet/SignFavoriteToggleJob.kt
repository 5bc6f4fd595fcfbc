/*
 * Flips a sign's favorite flag at once, then adds or removes it in the repository, restoring the
 * old flag if that call fails.
 */
package app.alphabet

import app.glyph.model.Sign
import kotlinx.coroutines.flow.update

internal suspend fun SignViewModel.toggleFavorite(isFav: Boolean, sign: Sign) {
    signState.update { it.copy(isFavorite = !isFav) }   // optimistic
    val result = if (isFav) userRepository.removeFavorite("glyph", sign.code)
                 else       userRepository.addFavorite("glyph", sign.code)
    result.onFailure {
        signState.update { it.copy(isFavorite = isFav) } // revert on error
    }
    // Reset whether the call succeeded or failed.
    isTogglingFavorite = false
}
