/*
 * Replaces the Browse favourites with the ids of all glyph-type favourites from the user
 * repository; a failed fetch keeps the current set.
 */
package app.alphabet

import kotlinx.coroutines.flow.update

internal suspend fun BrowseViewModel.loadFavorites() {
        // Only glyph-type favorites are kept.
        userRepository.getFavorites()
            .onSuccess { items ->
                val set = items
                    .filter { it.itemType == "glyph" }
                    .map { it.itemId }
                    .toSet()
                uiStateFlow.update { it.copy(favorites = set) }
            }
    }
