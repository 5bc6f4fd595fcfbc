package app.repository

import app.api.body
import app.api.status
import app.glyph.model.Story
import com.talnetro.core.data.ApiException
import app.logging.AppLogger
import com.talnetro.core.network.model.StoryFullDto
import java.util.concurrent.CancellationException

/**
 * Fetches a single story: refreshing it from the backend (and re-caching it) when
 * online, with a best-effort fallback to a previously cached copy when not.
 */
@Suppress("TooGenericExceptionCaught") // The catch-all is a deliberate offline fallback, not a swallow.
internal suspend fun StoryRepository.fetchStory(storyId: String): Story =
    try {
        val response = api.getStory(storyId)
        if (!response.status.isSuccess()) {
            throw ApiException("Failed to load story: ${response.status.message}")
        }
        // An empty body is treated as a failure, so it takes the same cache fallback as a network
        // error.
        val dto = response.body ?: throw ApiException("Empty story response")
        saveStory(dto)
        dto.toStory()
    } catch (@Suppress("TooGenericExceptionCaught") error: Exception) {
        // Cancellation must propagate instead of falling back to the cache.
        if (error is CancellationException) throw error
        // A cache miss, a missing fullJson or JSON that no longer decodes all rethrow the original
        // error. The warning is logged only when a cached copy is actually served.
        storyCache.getStory(storyId)
            ?.fullJson
            ?.let { runCatching { json.decodeFromString<StoryFullDto>(it).toStory() }.getOrNull() }
            ?.also { AppLogger.warn(error, "getStory(%s): network failed, serving cached copy", storyId) }
            ?: throw error
    }
