/*
 * Fetches one page of glyphs for the Browse screen with the current category, type, search text
 * and language, and merges it into the UI state. Page 1 replaces the list and sets the main
 * loading flag; later pages append and set the load-more flag.
 */
package app.alphabet

import app.glyph.model.SignPage
import app.repository.fetchGlyphPage
import kotlinx.coroutines.flow.update

internal suspend fun BrowseViewModel.fetchPage(page: Int) {
        uiStateFlow.update {
            if (page == 1) it.copy(isLoading = true)
            else it.copy(isLoadingMore = true)
        }
        val ui = uiStateFlow.value
        // A blank search is sent as null, so whitespace-only text fetches without filtering.
        val query = ui.searchQuery.ifBlank { null }
        val lang = currentLanguageCode
        fetchGlyphPage(
            repository = repository,
            category = ui.selectedCategory,
            type = ui.selectedType,
            search = query,
            page = page,
            lang = lang,
        )
            .onSuccess { result: SignPage ->
                uiStateFlow.update {
                    val newSigns =
                        if (page == 1) result.signs else it.signs + result.signs
                    it.copy(
                        signs = newSigns,
                        page = result.page,
                        totalPages = result.totalPages,
                        isLoading = false,
                        isLoadingMore = false,
                        isOfflineData = result.isFromCache,
                    )
                }
            }
            .onFailure { e ->
                uiStateFlow.update {
                    // Both flags clear and the signs already loaded are kept.
                    it.copy(isLoading = false, isLoadingMore = false, error = e.message)
                }
            }
    }
