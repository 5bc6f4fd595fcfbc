/*
 * Uploads a JPEG and a note to the scan API as multipart parts and maps the reply to a ScanResult,
 * switching to the on-device scanner if the call throws IOException. Each returned result then
 * logs one scan_completed analytics event with its detection count and source.
 */
package app.repository

import app.logging.AppLogger
import android.os.Bundle
import app.glyph.model.ScanResult
import com.talnetro.core.data.ApiException
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ScanUploader(
    private val image: File,
    private val note: String,
    private val repository: ReadingRepository,
) {

    suspend fun upload(): ScanResult {
        val result = try {
            val imagePart = MultipartBody.Part.createFormData(
                "image", image.name, image.asRequestBody("image/jpeg".toMediaType())
            )
            val notePart = note.toRequestBody("text/plain".toMediaType())
            val resp = repository.scanApi.scan(imagePart, notePart)
            // A non-success HTTP status throws ApiException, which is not caught here as an
            // IOException, so it skips the on-device fallback and reaches the caller.
            if (!resp.raw().isSuccessful) throw ApiException("Scan failed: ${resp.raw().code}")
            resp.body()!!.toScanResult()
        } catch (e: IOException) {
            // Server unreachable — fall back to on-device ONNX
            AppLogger.warn(e, "Server scan unreachable — running on-device ONNX fallback")
            val scanner = repository.onDeviceScanner.get()
            withContext(Dispatchers.Default) {
                scanner.scan(image, note)
            }
        }

        repository.analytics.firebaseAnalytics.logEvent("scan_completed", Bundle().apply {
            putLong("num_detections", result.numDetections.toLong())
            // A null detectionSource is logged as unknown.
            putString("detection_source", result.detectionSource ?: "unknown")
        })
        return result
    }
}
