package app.alphabet

import kotlinx.coroutines.flow.update

private suspend fun BrowseViewModel.loadGlyphsState() {
        // Only glyph-type favorites are kept.
        userRepository.getFavorites()
            .onSuccess { items ->
                val set = items
                    .filter { it.itemType == "glyph" }
                    .map { it.itemId }
                    .toSet()
                // This replaces the whole favorites set; a failed fetch keeps the previous set.
                _uiState.update { it.copy(favorites = set) }
            }
    }
