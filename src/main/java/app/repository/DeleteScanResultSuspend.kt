/*
 * Deletes one stored scan result by id: looks up the row, removes its thumbnail file, then the
 * row. An unknown id does nothing.
 */
package app.repository

import java.io.File
import timber.log.Timber

class DeleteScanResultSuspend(
    private val scanRepository: ReadingRepository,
    private val id: Int,
) {
    suspend fun run() {
        val dao = scanRepository.database
        val item = dao.getById(id)
        if (item != null) {
            // An exception from deleting the file is only logged, so the database row is still
            // removed.
            try {
                File(item.thumbnailPath).delete()
            } catch (e: Exception) {
                Timber.w(e, "Failed to delete thumbnail: ${item.thumbnailPath}")
            }
            dao.deleteById(id)
        }
    }
}
