package app.repository

import java.io.File

class DeleteScanResultSuspend(
    private val scanRepository: ScanRepository,
    private val id: Int,
) {
    suspend fun run() {
        val dao = scanRepository.scanResultDao
        val item = dao.getById(id)
        // An unknown id is a no-op.
        if (item != null) {
            // A thumbnail failure is only logged, so the row is still deleted. A false return from
            // delete() is ignored.
            try {
                File(item.thumbnailPath).delete()
            } catch (e: Exception) {
                Y8.c_2.a.h(e, "Failed to delete thumbnail: ${item.thumbnailPath}")
            }
            dao.deleteById(id)
        }
    }
}
