/*
 * Looks up or deletes one scan_results row by its id, depending on the mode, using the
 * SQLiteConnection passed to invoke. Mode 0 binds the id, finds thirteen columns by name and maps
 * at most one row into a ScanResultEntity. It returns null when nothing matches. Every other mode
 * runs a DELETE and returns Unit. Both branches close their statement in finally.
 */
package app.cache

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.talnetro.core.database.entity.ScanResultEntity

class ScanResultByIdQuery(
    private val scanResultId: Int,
    private val mode: Int
) : (Any) -> Any? {
    /**
     * Mode 0 returns a ScanResultEntity or null, and other modes return Unit, so callers must cast
     * according to the mode they chose. A receiver that is not a SQLiteConnection throws on the
     * cast.
     */
    override fun invoke(receiver: Any): Any? {
        when (mode) {
            0 -> {
                // The Int id is widened to Long because it is bound with bindLong.
                val arg = scanResultId.toLong()
                val connection = receiver as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM scan_results WHERE id = ?")
                try {
                    statement.bindLong(1, arg)
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val firestoreIdIndex = getColumnIndexOrThrow(statement, "firestore_id")
                    val thumbnailPathIndex = getColumnIndexOrThrow(statement, "thumbnail_path")
                    val resultsJsonIndex = getColumnIndexOrThrow(statement, "results_json")
                    val glyphCountIndex = getColumnIndexOrThrow(statement, "glyph_count")
                    val confidenceAvgIndex = getColumnIndexOrThrow(statement, "confidence_avg")
                    val transliterationIndex = getColumnIndexOrThrow(statement, "transliteration")
                    val gardinerSequenceIndex = getColumnIndexOrThrow(statement, "gardiner_sequence")
                    val translationEnIndex = getColumnIndexOrThrow(statement, "translation_en")
                    val translationArIndex = getColumnIndexOrThrow(statement, "translation_ar")
                    val detectionSourceIndex = getColumnIndexOrThrow(statement, "detection_source")
                    val totalMsIndex = getColumnIndexOrThrow(statement, "total_ms")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "created_at")
                    // Only one step is taken. The first matching row becomes the result, any
                    // further rows are ignored, and no row at all gives null.
                    return if (statement.step()) {
                        val scanId = statement.getLong(idIndex).toInt()
                        val firestoreId = if (statement.isNull(firestoreIdIndex)) null else statement.getText(firestoreIdIndex)
                        // confidence_avg is read as a Double and narrowed to Float, while total_ms
                        // stays a Double. firestore_id, transliteration, gardiner_sequence, both
                        // translations and detection_source may be null; thumbnail_path and
                        // results_json are read as non-null.
                        ScanResultEntity(
                            scanId,
                            firestoreId,
                            statement.getText(thumbnailPathIndex),
                            statement.getText(resultsJsonIndex),
                            statement.getLong(glyphCountIndex).toInt(),
                            statement.getDouble(confidenceAvgIndex).toFloat(),
                            if (statement.isNull(transliterationIndex)) null else statement.getText(transliterationIndex),
                            if (statement.isNull(gardinerSequenceIndex)) null else statement.getText(gardinerSequenceIndex),
                            if (statement.isNull(translationEnIndex)) null else statement.getText(translationEnIndex),
                            if (statement.isNull(translationArIndex)) null else statement.getText(translationArIndex),
                            if (statement.isNull(detectionSourceIndex)) null else statement.getText(detectionSourceIndex),
                            statement.getDouble(totalMsIndex),
                            statement.getLong(createdAtIndex)
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            else -> {
                val arg = scanResultId.toLong()
                val connection = receiver as SQLiteConnection
                val statement = connection.prepare("DELETE FROM scan_results WHERE id = ?")
                try {
                    statement.bindLong(1, arg)
                    // One step runs the DELETE. An id with no matching row deletes nothing and
                    // still returns Unit.
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
        }
    }
}
