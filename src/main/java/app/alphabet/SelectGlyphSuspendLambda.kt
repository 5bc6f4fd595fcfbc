package app.alphabet

import kotlinx.coroutines.flow.update

private suspend fun BrowseViewModel.toggleFavorite(isFav: Boolean, glyph: String) {
        // isFav is the state before the toggle; the set changes at once, then the repository call
        // runs.
        if (isFav) {
            _uiState.update { it.copy(favorites = it.favorites - glyph) }
            userRepository.removeFavorite("glyph", glyph)
                .onFailure {
                    // Revert on failure.
                    _uiState.update { it.copy(favorites = it.favorites + glyph) }
                }
        } else {
            _uiState.update { it.copy(favorites = it.favorites + glyph) }
            userRepository.addFavorite("glyph", glyph)
                .onFailure {
                    // Undo the optimistic add if saving fails.
                    _uiState.update { it.copy(favorites = it.favorites - glyph) }
                }
        }
    }
