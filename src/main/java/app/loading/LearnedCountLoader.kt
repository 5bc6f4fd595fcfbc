/*
 * Fetches a one-item dictionary page only to read its total sign count.
 */
package app.loading

import kotlinx.coroutines.flow.update

class LearnedCountLoader(private val viewModel: HieroglyphsHubViewModel) {

    suspend operator fun invoke() {
        viewModel.dictionaryRepository.getSigns(page = 1, limit = 1).apply {
            onSuccess { page ->
                viewModel._uiState.update { it.copy(totalSigns = page.total, isLoading = false) }
            }
            // This is the only place isLoading is cleared, so loading ends with this call whatever
            // its result.
            onFailure { viewModel._uiState.update { it.copy(isLoading = false) } }
        }
    }
}
