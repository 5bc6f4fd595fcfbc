/*
 * Backs ScanResultDao with the scan_results table. insert writes through the CacheInsertAdapter
 * and returns the new row id. getAllScans is a Room flow that reruns its query whenever
 * scan_results is invalidated and maps each row into a ScanResultEntity. getById and deleteById
 * both hand a ScanResultByIdQuery to performSuspending and differ in its second argument and in
 * the read-only and transaction flags.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cache.CacheInsertAdapter
import app.cache.ScanResultByIdQuery
import com.talnetro.core.database.entity.ScanResultEntity
import kotlinx.coroutines.flow.Flow

class ScanResultDao_Impl(
    private val __db: RoomDatabase
) : ScanResultDao {
    /**
     * Built with argument 3, the scan_results table.
     */
    private val adapter = CacheInsertAdapter(3)

    /**
     * The id comes back as a Long, while ScanResultEntity holds it as an Int, so callers narrow it
     * themselves.
     */
    override suspend fun insert(scan: ScanResultEntity): Long = performSuspending(__db, false, true) { _connection ->
        adapter.insertAndReturnId(_connection, scan)
    }

    override fun getAllScans(): Flow<List<ScanResultEntity>> {
        val _sql = "SELECT * FROM scan_results ORDER BY created_at DESC"
        // The false argument keeps each rerun outside a transaction. The table array names what
        // the flow observes, so changes to other tables emit nothing.
        return createFlow(__db, false, arrayOf("scan_results")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfFirestoreId = getColumnIndexOrThrow(_stmt, "firestore_id")
                val _columnIndexOfThumbnailPath = getColumnIndexOrThrow(_stmt, "thumbnail_path")
                val _columnIndexOfResultsJson = getColumnIndexOrThrow(_stmt, "results_json")
                val _columnIndexOfGlyphCount = getColumnIndexOrThrow(_stmt, "glyph_count")
                val _columnIndexOfConfidenceAvg = getColumnIndexOrThrow(_stmt, "confidence_avg")
                val _columnIndexOfTransliteration = getColumnIndexOrThrow(_stmt, "transliteration")
                val _columnIndexOfGardinerSequence = getColumnIndexOrThrow(_stmt, "gardiner_sequence")
                val _columnIndexOfTranslationEn = getColumnIndexOrThrow(_stmt, "translation_en")
                val _columnIndexOfTranslationAr = getColumnIndexOrThrow(_stmt, "translation_ar")
                val _columnIndexOfDetectionSource = getColumnIndexOrThrow(_stmt, "detection_source")
                val _columnIndexOfTotalMs = getColumnIndexOrThrow(_stmt, "total_ms")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
                val _result = ArrayList<ScanResultEntity>()
                // An empty table yields an empty list rather than no emission.
                while (_stmt.step()) {
                    // confidence_avg is read as a Double and narrowed to Float, while total_ms
                    // stays a Double; id and glyph_count are narrowed from Long to Int.
                    _result.add(ScanResultEntity(
                        _stmt.getLong(_columnIndexOfId).toInt(),
                        if (_stmt.isNull(_columnIndexOfFirestoreId)) null else _stmt.getText(_columnIndexOfFirestoreId),
                        _stmt.getText(_columnIndexOfThumbnailPath),
                        _stmt.getText(_columnIndexOfResultsJson),
                        _stmt.getLong(_columnIndexOfGlyphCount).toInt(),
                        _stmt.getDouble(_columnIndexOfConfidenceAvg).toFloat(),
                        if (_stmt.isNull(_columnIndexOfTransliteration)) null else _stmt.getText(_columnIndexOfTransliteration),
                        if (_stmt.isNull(_columnIndexOfGardinerSequence)) null else _stmt.getText(_columnIndexOfGardinerSequence),
                        if (_stmt.isNull(_columnIndexOfTranslationEn)) null else _stmt.getText(_columnIndexOfTranslationEn),
                        if (_stmt.isNull(_columnIndexOfTranslationAr)) null else _stmt.getText(_columnIndexOfTranslationAr),
                        if (_stmt.isNull(_columnIndexOfDetectionSource)) null else _stmt.getText(_columnIndexOfDetectionSource),
                        _stmt.getDouble(_columnIndexOfTotalMs),
                        _stmt.getLong(_columnIndexOfCreatedAt),
                    ))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * getById passes 0 with read-only flags and deleteById passes 1 with write flags. The result
     * here is cast to the nullable ScanResultEntity?, so a null result passes the cast.
     */
    override suspend fun getById(id: Int): ScanResultEntity? =
        performSuspending(__db, true, false, ScanResultByIdQuery(id, 0)) as ScanResultEntity?

    override suspend fun deleteById(id: Int) {
        // Runs as a write inside a transaction, and its result is discarded.
        performSuspending(__db, false, true, ScanResultByIdQuery(id, 1))
    }

    companion object
}
