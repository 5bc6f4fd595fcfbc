package dao

import com.talnetro.core.database.entity.ScanResultEntity
import kotlinx.coroutines.flow.Flow

/**
 * The scan history.
 */
interface ScanResultDao {
    /** Inserts the scan; an id of 0 gets the next free id, which is returned. */
    suspend fun insert(scan: ScanResultEntity): Long

    /** Every scan, newest first, emitted again whenever the table changes. */
    fun getAllScans(): Flow<List<ScanResultEntity>>

    suspend fun getById(id: Int): ScanResultEntity?

    suspend fun deleteById(id: Int)
}
