/*
 * Checks that a photo is read by the server while it is up, then saved, reloaded and listed in the
 * history. The same photo, with the server down, is read by the on-device recognizer. The database
 * and both API clients are built per repository, and only the API clients follow the base URL.
 */
package app.repository

import app.analytics.Analytics
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AudioApi
import app.api.ScanApi
import app.api.TestApi
import app.di.TestServices
import app.network.ApiClient
import app.scan.photo
import app.tts.TtsCache
import brabetia.BrabetiaRecognizer
import dagger.internal.DoubleCheck
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadingRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = TestServices().database

    /**
     * The recognizer is wrapped in a Dagger lazy, so it is constructed on first use, not together
     * with the repository.
     */
    private fun repository(baseUrl: String = ApiClient.baseUrl()) = ReadingRepository(
        TestApi.create<ScanApi>(baseUrl), TestApi.create<AudioApi>(baseUrl), db.scanResultDao(), ApiClient.json(),
        TtsCache(context), DoubleCheck.lazy { BrabetiaRecognizer(context) }, Analytics(context),
    )


    @Test
    fun aScanIsSavedAndReadOnTheDeviceWhenTheServerIsDown() = runBlocking {
        TestApi.signUp("scans")
        val photo = photo()

        val online = repository()
        // With the server up, the reading comes from the server and is marked digest.
        val read = online.classify(photo, "auto").getOrThrow()
        assertEquals("digest", read.detectionSource)
        val id = online.saveScan(read, photo.path).getOrThrow()
        // The saved scan reads back equal, and the history flow's first value lists only this id.
        assertEquals(read, online.loadScanResult(id).getOrThrow())
        assertEquals(listOf(id), online.observeScanHistory().first().map { it.id })

        // The same photo, read with the server down, comes from the on-device model.
        val onDevice = repository(TestApi.downUrl()).classify(photo, "auto").getOrThrow()
        assertEquals("on_device_onnx", onDevice.detectionSource)
        assertEquals(listOf("N35"), onDevice.glyphs.map { it.gardinerCode })
        // The box is the band's, to a detector cell (20 x 15 pixels of this photo).
        listOf(60, 100, 260, 140).zip(onDevice.glyphs.single().bbox).forEach { (edge, found) -> assertEquals(edge.toDouble(), found, 20.0) }
    }
}
