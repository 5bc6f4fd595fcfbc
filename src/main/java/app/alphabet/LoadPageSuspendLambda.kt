package app.alphabet

import kotlinx.coroutines.flow.update

private suspend fun BrowseViewModel.loadPageState(page: Int) {
        _uiState.update {
            // Page 1 sets the full loading flag; later pages set isLoadingMore.
            if (page == 1) it.copy(isLoading = true)
            else it.copy(isLoadingMore = true)
        }
        val ui = _uiState.value
        // A blank search is passed as null rather than as whitespace.
        val query = ui.searchQuery.ifBlank { null }
        val lang = currentLanguageCode()
        fetchGlyphPage(
            repository = repository,
            category = ui.selectedCategory,
            type = ui.selectedType,
            search = query,
            page = page,
            lang = lang,
        )
            .onSuccess { result: GlyphPage ->
                _uiState.update {
                    val newSigns =
                        if (page == 1) result.signs else it.signs + result.signs
                    it.copy(
                        signs = newSigns,
                        page = result.page,
                        totalPages = result.totalPages,
                        isLoading = false,
                        isLoadingMore = false,
                        isOfflineData = result.isOfflineData,
                    )
                }
            }
            .onFailure { e ->
                _uiState.update {
                    // Both flags clear on failure and the loaded signs are kept.
                    it.copy(isLoading = false, isLoadingMore = false, error = e.message)
                }
            }
    }
