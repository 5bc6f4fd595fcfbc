package app.cache

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.talnetro.core.database.entity.ScanResultEntity

/**
 * Mode 0 reads the scan result with the given id. Every other mode deletes the row with that id
 * and returns Unit.
 */
class ScanResultByIdQuery(
    private val scanResultId: Int,
    private val mode: Int
) : (Any) -> Any? {
    override fun invoke(receiver: Any): Any? {
        when (mode) {
            0 -> {
                // The Int id is widened to Long for bindLong, so no value is lost.
                val arg = scanResultId.toLong()
                val connection = receiver as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM scan_results WHERE id = ?")
                try {
                    statement.bindLong(1, arg)
                    val columnIndex = getColumnIndexOrThrow(statement, "id")
                    val columnIndex2 = getColumnIndexOrThrow(statement, "firestore_id")
                    val columnIndex3 = getColumnIndexOrThrow(statement, "thumbnail_path")
                    val columnIndex4 = getColumnIndexOrThrow(statement, "results_json")
                    val columnIndex5 = getColumnIndexOrThrow(statement, "glyph_count")
                    val columnIndex6 = getColumnIndexOrThrow(statement, "confidence_avg")
                    val columnIndex7 = getColumnIndexOrThrow(statement, "transliteration")
                    val columnIndex8 = getColumnIndexOrThrow(statement, "gardiner_sequence")
                    val columnIndex9 = getColumnIndexOrThrow(statement, "translation_en")
                    val columnIndex10 = getColumnIndexOrThrow(statement, "translation_ar")
                    val columnIndex11 = getColumnIndexOrThrow(statement, "detection_source")
                    val columnIndex12 = getColumnIndexOrThrow(statement, "total_ms")
                    val columnIndex13 = getColumnIndexOrThrow(statement, "created_at")
                    // Only the first row is read. An id with no row yields null rather than an
                    // exception.
                    return if (statement.step()) {
                        val scanId = statement.getLong(columnIndex).toInt()
                        val stringOrNull = if (statement.isNull(columnIndex2)) null else statement.getText(columnIndex2)
                        ScanResultEntity(
                            scanId,
                            stringOrNull,
                            statement.getText(columnIndex3),
                            statement.getText(columnIndex4),
                            statement.getLong(columnIndex5).toInt(),
                            statement.getDouble(columnIndex6).toFloat(),
                            if (statement.isNull(columnIndex7)) null else statement.getText(columnIndex7),
                            if (statement.isNull(columnIndex8)) null else statement.getText(columnIndex8),
                            if (statement.isNull(columnIndex9)) null else statement.getText(columnIndex9),
                            if (statement.isNull(columnIndex10)) null else statement.getText(columnIndex10),
                            if (statement.isNull(columnIndex11)) null else statement.getText(columnIndex11),
                            statement.getDouble(columnIndex12),
                            statement.getLong(columnIndex13)
                        )
                    } else {
                        null
                    }
                } finally {
                    // The statement is closed whether the lookup returns or throws.
                    statement.close()
                }
            }
            else -> {
                val arg = scanResultId.toLong()
                val connection = receiver as SQLiteConnection
                val statement = connection.prepare("DELETE FROM scan_results WHERE id = ?")
                try {
                    statement.bindLong(1, arg)
                    // A DELETE returns no rows, so one step runs it to completion. An id with no
                    // row affects nothing and raises no error. Because Unit is returned, callers
                    // get no count of deleted rows.
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
        }
    }
}
