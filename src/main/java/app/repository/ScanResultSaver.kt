/*
 * Turns one ScanResult into a database row, inserts it and returns the new row id. The whole
 * result, with its per-glyph data and optional confidence summary, is copied into serializable
 * mirror types and encoded as JSON with the repository's Json instance. Selected fields, plus a
 * computed average confidence, are also stored in their own columns beside that JSON.
 */
package app.repository

import app.glyph.model.ScanResult
import com.talnetro.core.database.entity.ScanResultEntity
import kotlinx.serialization.encodeToString

class ScanResultSaver(
    private val result: ScanResult,
    private val repository: ReadingRepository,
    private val imagePath: String,
) {

    suspend fun save(): Int {
        // The average is over per-glyph classification confidences, not detection confidences. An
        // empty glyph list gives 0 rather than the NaN that average() returns for empty input. For
        // example, confidences 0.8 and 0.6 give 0.7.
        val avgConf = if (result.glyphs.isEmpty()) 0f
        else result.glyphs.map { it.classConfidence }.average().toFloat()

        val glyphsSerializable = result.glyphs.map {
            GlyphSerializable(it.bbox, it.detectionConfidence, it.gardinerCode, it.classConfidence)
        }
        // A null confidence summary stays null in the payload.
        val summarySerializable = result.confidenceSummary?.let {
            ConfidenceSummarySerializable(it.mean, it.min, it.max, it.count)
        }
        val payload = ScanResultSerializable(
            numDetections = result.numDetections,
            glyphs = glyphsSerializable,
            transliteration = result.transliteration,
            gardinerSequence = result.gardinerSequence,
            readingDirection = result.readingDirection,
            layoutMode = result.layoutMode,
            translationEn = result.translationEn,
            translationAr = result.translationAr,
            detectionMs = result.detectionMs,
            classificationMs = result.classificationMs,
            transliterationMs = result.transliterationMs,
            translationMs = result.translationMs,
            totalMs = result.totalMs,
            mode = result.mode,
            detectionSource = result.detectionSource,
            aiNotes = result.aiNotes,
            aiUnverified = result.aiUnverified,
            qualityHints = result.qualityHints,
            confidenceSummary = summarySerializable,
        )

        val resultsJson = repository.json.encodeToString(payload)

        val entity = ScanResultEntity(
            id = 0,
            firestoreId = null,
            thumbnailPath = imagePath,
            resultsJson = resultsJson,
            glyphCount = result.numDetections,
            confidenceAvg = avgConf,
            transliteration = result.transliteration,
            gardinerSequence = result.gardinerSequence,
            translationEn = result.translationEn,
            translationAr = result.translationAr,
            detectionSource = result.detectionSource,
            totalMs = result.totalMs,
            createdAt = System.currentTimeMillis(),
        )

        // insert returns a Long row id, which toInt() converts so that callers receive an Int.
        return repository.database.insert(entity).toInt()
    }
}
