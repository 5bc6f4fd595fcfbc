package app.scan

import app.logging.AppLogger
import kotlinx.coroutines.flow.update

/**
 * Loads the scan result and stores it, or the error, in the UI state.
 */
internal suspend fun ScanResultViewModel.loadScanResult() {
    // Success leaves any earlier error in place, and failure keeps any earlier result; isLoading
    // becomes false either way.
    scanRepository.loadScanDetail(scanId = scanId)
        .onSuccess { result ->
            _uiState.update { it.copy(result = result, isLoading = false) }
        }
        .onFailure { e ->
            AppLogger.e(e, "Failed to load scan result $scanId")
            _uiState.update { it.copy(isLoading = false, error = e.message) }
        }
}
