package app.alphabet

import kotlinx.coroutines.flow.update

private suspend fun BrowseViewModel.loadCategoriesState() {
        val lang = currentLanguageCode()
        // On failure the previous categories stay and no error is set.
        repository.fetchCategories(lang)
            .onSuccess { categories ->
                _uiState.update { it.copy(categories = categories) }
            }
    }
