/*
 * Exposes scan history as a read-only StateFlow, filled by collecting the repository's history
 * flow in viewModelScope. Collection starts when the view model is constructed and can be
 * restarted through loadHistory. Each emitted list replaces the items and clears both the loading
 * flag and any error. A thrown exception ends that collection and stores its message as the error.
 */
package app.scan

import app.logging.AppLogger
import app.repository.ReadingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ScanHistoryViewModel @Inject constructor(
    val scanRepository: ReadingRepository,
) : ViewModel() {

    val state = MutableStateFlow(HistoryUiState())
    val uiState: StateFlow<HistoryUiState> = state.asStateFlow()

    private var historyJob: Job? = null

    init {
        loadHistory()
    }

    /** Collects the history anew; the retry after a failure. */
    fun loadHistory() {
        // Cancelling the earlier job first keeps repeated calls from stacking collectors on the
        // same state.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            try {
                scanRepository.observeScanHistory().collect { list ->
                    state.update { it.copy(items = list, isLoading = false, error = null) }
                }
            } catch (e: Exception) {
                // An exception ends this collection; the last list stays shown until loadHistory
                // runs again.
                AppLogger.e(e, "Failed to load scan history")
                state.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

}
