package app.navigation

import app.scan.ScanDetailViewModel
import app.transliteration.MessageBus
import com.talnetro.landmark.SharedActionCollector

// Collects until cancelled; the flow never completes.
internal suspend fun collectToasts(
    viewModel: ScanDetailViewModel,
    request: MessageBus,
) {
    // The caller stays suspended here for as long as collection runs.
    viewModel.toastChannel.collect(SharedActionCollector(13, request))
}
