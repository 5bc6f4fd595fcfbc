/*
 * Publishes hub screen state as a read-only flow and starts three loaders when constructed. Each
 * loader runs in its own viewModelScope coroutine, so they can finish in any order and are
 * cancelled along with the ViewModel.
 */
package app.loading

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ReadingRepository
import app.repository.DictionaryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HieroglyphsHubViewModel @Inject constructor(
    val scanRepository: ReadingRepository,
    val dictionaryRepository: DictionaryRepository
) : ViewModel() {

    /**
     * Internal so the loaders in this package can write to it; observers see only uiState.
     */
    internal val _uiState = MutableStateFlow(HieroglyphsHubUiState())
    val uiState: StateFlow<HieroglyphsHubUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch { RecentScansLoader(this@HieroglyphsHubViewModel).invoke() }
        viewModelScope.launch { SuggestedSignsLoader(this@HieroglyphsHubViewModel).invoke() }
        viewModelScope.launch { LearnedCountLoader(this@HieroglyphsHubViewModel).invoke() }
    }
}
