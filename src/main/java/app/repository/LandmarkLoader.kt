/*
 * Loads one landmark's detail in the app's language, preferring the network and falling back to
 * locally cached JSON. A successful fetch is serialized and stored before it is mapped, so a later
 * offline call can decode the same DTO. A failed status or an IOException reads that cache
 * instead.
 */
package app.repository

import androidx.appcompat.app.AppCompatDelegate
import app.logging.AppLogger
import com.talnetro.core.data.ApiException
import com.talnetro.core.network.model.LandmarkDetailDto
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import java.io.IOException
import java.util.Locale

class LandmarkLoader(
    private val repository: LandmarkRepository,
    private val landmarkId: String
) {
    suspend fun load() = try {
        // Uses the first per-app locale, else the system default; any language starting with "ar"
        // becomes "ar" and all others become "en", so "fr" becomes "en".
        val lang = (AppCompatDelegate.getApplicationLocales()
            .takeIf { !it.isEmpty }
            ?.get(0)
            ?.language
            ?: Locale.getDefault().language)
            .let { if (it.startsWith("ar")) "ar" else "en" }
        val response = repository.landmarkApi.fetchDetail(landmarkId, lang)
        if (response.raw().isSuccessful) {
            val dto = response.body()!!
            val json = repository.json.encodeToString(dto)
            repository.landmarkDao.insert(repository.detailDtoToEntity(dto, json))
            repository.dtoToDetail(dto)
        } else {
            val detailJson = repository.landmarkDao.query(landmarkId)?.detailJson
            if (detailJson != null) {
                repository.dtoToDetail(repository.json.decodeFromString<LandmarkDetailDto>(detailJson))
            } else {
                throw ApiException("Landmark not found: ${response.raw().code}")
            }
        }
    } catch (e: IOException) {
        AppLogger.warn(e, "Network unavailable for landmark $landmarkId, falling back to cache")
        val detailJson = repository.landmarkDao.query(landmarkId)?.detailJson
            ?: throw e
        repository.dtoToDetail(repository.json.decodeFromString<LandmarkDetailDto>(detailJson))
    }
}
