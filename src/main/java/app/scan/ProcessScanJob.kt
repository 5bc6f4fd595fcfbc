/*
 * Runs one camera scan end to end: it checks the daily scan limit, normalizes the photo's
 * orientation and size, classifies it, then saves the result with a smaller thumbnail. Progress
 * moves through scanStep as DETECTING, CLASSIFYING and DONE, and each error goes both to
 * state.error and to a toast. The normalized copy is deleted after saving, but only when it is a
 * different file from the captured one.
 */
package app.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.talnetro.app.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun ScanDetailViewModel.processScanJob(imageFile: File) {
    val limits = favoriteRepository.fetchSettings().getOrNull()
    // If settings can't be fetched, limits is null and the scan goes ahead unchecked; at 5 of 5
    // scans it stops here.
    if (limits != null && limits.scansToday >= limits.scansPerDay) {
        val msg = strings.getFormattedString(R.string.f_scan_limit_reached_message, limits.scansPerDay)
        state.update { it.copy(error = msg) }
        toastChannel.emit(ShowToast(msg))
        return
    }

    state.update {
        it.copy(
            scanStep = ScanStep.DETECTING,
            cameraActive = false,
            error = null,
            isLoading = true,
        )
    }

    val scanFile = withContext(Dispatchers.IO) { rotateScanBitmap(imageFile) }

    state.update { it.copy(scanStep = ScanStep.CLASSIFYING) }
    val result = readingRepository.classify(scanFile, "auto")

    result.onFailure { error ->
        Timber.e(error, "Scan failed")
        // A failure with no message falls back to the generic scan-failed text.
        val displayMsg = error.message ?: strings.getString(R.string.s_scan_failed_message)
        state.update { it.copy(scanStep = ScanStep.IDLE, error = displayMsg, isLoading = false) }
        toastChannel.emit(ShowToast(displayMsg))
        return
    }

    state.update { it.copy(scanStep = ScanStep.DONE) }
    val data = result.getOrThrow()

    val thumbDir = File(appContext.filesDir, "scan_thumbnails").also { it.mkdirs() }
    val thumbFile = File(thumbDir, "thumb_${System.currentTimeMillis()}.jpg")
    var imagePathToUpload = scanFile.absolutePath

    // Sampling by 4 turns a 1000x750 normalized image into about 250x188 before it is compressed
    // at quality 70.
    val thumbOptions = BitmapFactory.Options().apply { inSampleSize = 4 }
    BitmapFactory.decodeFile(scanFile.absolutePath, thumbOptions)?.let { thumbBitmap ->
        FileOutputStream(thumbFile).use {
            thumbBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                70,
                it
            )
        }
        thumbBitmap.recycle()
        // If the thumbnail can't be decoded, the full-size scan file is uploaded instead.
        imagePathToUpload = thumbFile.absolutePath
    }

    val saveResult = readingRepository.saveScan(data, imagePathToUpload)

    if (scanFile != imageFile) scanFile.delete()

    state.update {
        it.copy(result = data, savedScanId = saveResult.getOrNull(), isLoading = false)
    }
}
