/*
 * Deletes a scan through the repository and logs a failed result.
 */
package app.scan

import app.logging.AppLogger

internal suspend fun ScanHistoryViewModel.deleteScan(id: Int) {
    scanRepository.deleteScan(id).onFailure { e ->
        AppLogger.e(e, "Failed to delete scan $id")
    }
}
