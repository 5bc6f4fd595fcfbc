package app.repository

import app.analytics.Analytics
import app.api.AudioApi
import app.api.ScanApi
import app.tts.TtsCache
import dao.ScanResultDao
import app.glyph.model.ConfidenceSummary
import app.glyph.model.DetectedGlyph
import app.glyph.model.ScanResult
import app.network.safeApiCall
import app.glyph.model.ScanHistorySummary
import brabetia.BrabetiaRecognizer
import com.talnetro.core.database.entity.ScanResultEntity
import dagger.Lazy
import com.talnetro.core.network.model.ScanResponse
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Maps a network scan response to the domain model; missing timings default to 0. The server's
 * detection method is the result's detection source.
 */
fun ScanResponse.toScanResult(): ScanResult =
    ScanResult(
        numDetections = detectedGlyphs.size,
        glyphs = detectedGlyphs.map { DetectedGlyph(it.box, it.confidence, it.code, it.classConfidence) },
        transliteration = englishTransliteration,
        gardinerSequence = mdcCode,
        readingDirection = null,
        layoutMode = null,
        translationEn = englishTranslation,
        translationAr = null,
        detectionMs = timing?.detection ?: 0.0,
        classificationMs = timing?.classification ?: 0.0,
        transliterationMs = timing?.transliteration ?: 0.0,
        translationMs = timing?.translation ?: 0.0,
        totalMs = timing?.total ?: 0.0,
        mode = "server",
        detectionSource = detectionMethod,
        aiNotes = aiReading?.text,
        aiUnverified = !pythonSuccess,
        qualityHints = warnings,
        confidenceSummary = confidenceSummary?.let {
            ConfidenceSummary(it.average.toDouble(), it.min.toDouble(), it.max.toDouble(), it.count)
        },
    )

/**
 * Scan storage, scan loading and speech synthesis. Every suspend operation runs its coroutine
 * through safeApiCall and returns a Result; only the scan lists stream directly.
 */
class ReadingRepository(
    val scanApi: ScanApi,
    val audioApi: AudioApi,
    val database: ScanResultDao,
    val json: Json,
    val ttsCache: TtsCache,
    val onDeviceScanner: Lazy<BrabetiaRecognizer>,
    val analytics: Analytics,
) {

    suspend fun loadScanResult(scanId: Int): Result<ScanResult> =
        safeApiCall { database.getById(scanId)?.toScanResult() ?: throw NoSuchElementException("No scan $scanId") }

    // Remaps the whole list on every database emission. It is not passed through
    // safeApiCall, so it yields a Flow rather than a Result.
    fun observeScanResults(): Flow<List<ScanResult>> =
        database.getAllScans().map { entities -> entities.map { it.toScanResult() } }

    suspend fun loadScanDetail(scanId: Int): Result<ScanResult> =
        loadScanResult(scanId)

    // The image path is passed alongside the result, not taken from it. The result is the new
    // row's id.
    suspend fun saveScan(result: ScanResult, imagePath: String): Result<Int> =
        safeApiCall { ScanResultSaver(result, this, imagePath).save() }

    suspend fun cacheAudioFile(tempFile: File, filename: String): Result<String> =
        safeApiCall { tempFile.copyTo(File(tempFile.parentFile, filename), overwrite = true).also { tempFile.delete() }.path }

    // Checks the cache first, so repeated text, language and voice skip the network. A 204 gives
    // null audio rather than an exception. metaContext is the voice, e.g. "pronunciation".
    suspend fun synthesizeSpeech(text: String, language: String, metaContext: String): Result<ByteArray?> =
        safeApiCall(TtsSynthesisCoroutine(this, text, language, metaContext))

    /** Reads the glyphs in [image] on the server, or on the device when the server is unreachable. */
    suspend fun classify(image: File, mode: String): Result<ScanResult> = safeApiCall { ScanUploader(image, mode, this).upload() }

    /** The saved scans, newest first, as history rows. */
    fun observeScanHistory(): Flow<List<ScanHistorySummary>> =
        database.getAllScans().map { rows ->
            rows.map {
                ScanHistorySummary(
                    it.id, it.thumbnailPath, it.transliteration, it.gardinerSequence, it.glyphCount,
                    it.confidenceAvg, it.totalMs.toLong(), it.translationEn, it.createdAt,
                )
            }
        }

    suspend fun deleteScan(id: Int): Result<Unit> = safeApiCall { DeleteScanResultSuspend(this, id).run() }

    /** The scan as saved: resultsJson holds the whole result. */
    private fun ScanResultEntity.toScanResult(): ScanResult =
        json.decodeFromString<ScanResultSerializable>(resultsJson).run {
            ScanResult(
                numDetections, glyphs.map { DetectedGlyph(it.bbox, it.detectionConfidence, it.gardinerCode, it.classConfidence) },
                transliteration, gardinerSequence, readingDirection, layoutMode, translationEn, translationAr,
                detectionMs, classificationMs, transliterationMs, translationMs, totalMs, mode, detectionSource, aiNotes,
                aiUnverified, qualityHints, confidenceSummary?.let { ConfidenceSummary(it.mean, it.min, it.max, it.count) },
            )
        }
}
