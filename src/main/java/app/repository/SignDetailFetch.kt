package app.repository

import app.api.body
import app.api.status
import app.glyph.model.Sign
import com.talnetro.core.data.ApiException
import app.logging.AppLogger
import java.io.IOException

/**
 * Fetches a single sign's detail from the API, falling back to the local cache
 * when the network is unavailable. A successful fetch refreshes the cached row.
 */
@Suppress("TooGenericExceptionCaught") // offline fallback to cache (see kdoc)
internal suspend fun DictionaryRepository.fetchSign(
    signId: String,
    locale: String,
): Sign =
    try {
        val response = api.getSign(signId, locale)
        if (response.status.isSuccess()) {
            // A successful status with no body throws IllegalStateException here, which the
            // IOException catch below does not handle.
            val dto = checkNotNull(response.body)
            signCache.saveSigns(listOf(SignMappers.detailToEntity(dto)))
            SignMappers.detailToModel(dto)
        } else {
            // A non-success status still tries the cached row before reporting the sign as not
            // found.
            signCache.getSign(signId)?.let { SignMappers.entityToModel(it) }
                ?: throw ApiException("Sign not found: $signId")
        }
    } catch (error: IOException) {
        // Only IOException reaches this fallback; other failures propagate unchanged.
        AppLogger.warn(error, "Network unavailable for sign $signId, falling back to cache")
        signCache.getSign(signId)?.let { SignMappers.entityToModel(it) } ?: throw error
    }
