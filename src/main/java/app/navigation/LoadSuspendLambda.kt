package app.navigation

import app.scan.ScanDetailViewModel
import app.transliteration.ScanRequest
import com.talnetro.landmark.LandmarkActionCollector

// Collects until cancelled; the flow never completes.
internal suspend fun loadSuspend(
    viewModel: ScanDetailViewModel,
    request: ScanRequest,
) {
    // The caller stays suspended here for as long as collection runs.
    viewModel.toastChannel.collect(LandmarkActionCollector(13, request))
}
