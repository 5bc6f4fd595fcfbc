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
import app.scanner.OnDeviceScanner
import com.talnetro.core.network.model.ScanResponse
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/** Maps a network scan response to the domain model; missing timings default to 0. */
fun ScanResponse.toScanResult(): ScanResult =
    ScanResult(
        success = success,
        englishTransliteration = englishTransliteration,
        englishTranslation = englishTranslation,
        greenLineReading = greenLineReading,
        redLineReading = redLineReading,
        mdcCode = mdcCode,
        categoryDescription = categoryDescription,
        detectedGlyphs = detectedGlyphs.map { DetectedGlyph(it.box, it.confidence, it.code, it.classConfidence) },
        detectionTimeMs = timing?.detection ?: 0.0,
        classificationTimeMs = timing?.classification ?: 0.0,
        transliterationTimeMs = timing?.transliteration ?: 0.0,
        translationTimeMs = timing?.translation ?: 0.0,
        totalTimeMs = timing?.total ?: 0.0,
        detectionMethod = detectionMethod,
        pythonSuccess = pythonSuccess,
        aiReading = aiReading?.text,
        containsProperNames = containsProperNames == true,
        warnings = warnings,
        confidenceSummary =
            confidenceSummary?.let { ConfidenceSummary(it.average, it.min, it.max, it.count) },
    )

/**
 * Scan storage, scan loading and speech synthesis. Every suspend operation runs its coroutine
 * through safeApiCall and returns a Result; only scanResults streams directly.
 */
class ReadingRepository(
    val scanApi: ScanApi,
    val audioApi: AudioApi,
    val database: ScanResultDao,
    val json: Json,
    val ttsCache: TtsCache,
    val onDeviceScanner: OnDeviceScanner,
    val analytics: Analytics,
) {

    suspend fun loadScanResult(scanId: Int): Result<ScanResult> =
        safeApiCall(LoadScanResultCoroutine(this, scanId))

    // Remaps the whole list on every database emission. It is not passed through
    // safeApiCall, so it yields a Flow rather than a Result.
    fun scanResults(): Flow<List<ScanResult>> =
        database.getAllScans().map { entities -> entities.map { it.toScanResult() } }

    suspend fun loadScanDetail(scanId: Int): Result<ScanResult> =
        safeApiCall(LoadScanDetailCoroutine(this, scanId))

    // The image path is passed alongside the result, not taken from it.
    suspend fun saveScanResult(result: ScanResult, imagePath: String): Result<Unit> =
        safeApiCall(SaveScanResultCoroutine(result, this, imagePath))

    suspend fun cacheAudioFile(tempFile: File, filename: String): Result<String> =
        safeApiCall(CacheAudioFileCoroutine(tempFile, filename, this))

    // Checks the cache first, so repeated text, voice and locale skip the network. A 204 gives
    // null audio rather than an exception.
    suspend fun synthesizeSpeech(text: String, voiceId: String, locale: String): Result<ByteArray?> =
        safeApiCall(TtsSynthesisCoroutine(this, text, voiceId, locale))
}
