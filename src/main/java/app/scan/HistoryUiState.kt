/*
 * History screen state; loading starts true so the first emission clears it.
 */
package app.scan

import app.glyph.model.ScanHistorySummary

data class HistoryUiState(
    val items:     List<ScanHistorySummary> = emptyList(),
    val isLoading: Boolean             = true,
    val error:     String?             = null,
)
