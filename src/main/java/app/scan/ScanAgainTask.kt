package app.scan

import kotlinx.coroutines.CoroutineScope

/**
 * The job of a new scan, which replaces the one before it.
 */
class ScanAgainTask(
    private val viewModel: ScanDetailViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.scanAgain()
    }
}
