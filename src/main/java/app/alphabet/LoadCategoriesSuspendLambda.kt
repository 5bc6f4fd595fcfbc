/*
 * Fetches categories in the current language into the Browse state; a failed fetch leaves the old
 * list.
 */
package app.alphabet

import kotlinx.coroutines.flow.update

internal suspend fun BrowseViewModel.loadCategories() {
        val lang = currentLanguageCode
        repository.fetchCategories(lang)
            .onSuccess { categories ->
                uiStateFlow.update { it.copy(categories = categories) }
            }
    }
