/*
 * Reads one snapshot of scan history and keeps at most three entries as the hub's recent scans;
 * later history changes are not followed.
 */
package app.loading

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

class RecentScansLoader(private val viewModel: HieroglyphsHubViewModel) {

    suspend operator fun invoke() {
        val recent = viewModel.scanRepository.observeScanHistory().firstOrNull()?.take(3) ?: emptyList()
        viewModel._uiState.update { it.copy(recentScans = recent) }
    }
}
