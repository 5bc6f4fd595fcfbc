/*
 * Sets the sign's favorite flag from the user's favorites; a failed fetch leaves the flag
 * unchanged.
 */
package app.alphabet

import kotlinx.coroutines.flow.update

internal suspend fun SignViewModel.checkFavorite() {
    userRepository.getFavorites()
        .onSuccess { favorites ->
            val isFav = favorites.any { it.itemType == "glyph" && it.itemId == signCode }
            signState.update { it.copy(isFavorite = isFav) }
        }
}
