package app.navigation

import app.scan.ScanViewModel
import app.transliteration.ScanRequest
import com.talnetro.landmark.LandmarkActionCollector

// Collects until cancelled; the flow never completes.
internal suspend fun loadSuspend(
    viewModel: ScanViewModel,
    request: ScanRequest,
) {
    // The caller stays suspended here for as long as collection runs.
    viewModel.repository.events.collect(LandmarkActionCollector(13, request))
}
