/*
 * Hub screen state, replaced by copies; defaults are empty lists, zero learned, 1071 total and
 * loading true.
 */
package app.loading

import app.glyph.model.ScanHistorySummary
import app.glyph.model.Sign

data class HieroglyphsHubUiState(
    val recentScans: List<ScanHistorySummary> = emptyList(),
    val suggestedSigns: List<Sign> = emptyList(),
    val signsLearned: Int = 0,
    val totalSigns: Int = 1071,
    val isLoading: Boolean = true
)
