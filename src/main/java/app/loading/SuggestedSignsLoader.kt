/*
 * Fills the suggested signs with three signs from a randomly chosen dictionary page.
 */
package app.loading

import kotlinx.coroutines.flow.update

class SuggestedSignsLoader(private val viewModel: HieroglyphsHubViewModel) {

    suspend operator fun invoke() {
        // The page is picked from 1 to 30 inclusive; on failure the suggestions stay empty.
        val page = (1..30).random()
        viewModel.dictionaryRepository.getSigns(page = page, limit = 3).onSuccess { result ->
            viewModel._uiState.update {
                it.copy(suggestedSigns = result.signs)
            }
        }
    }
}
