package app.repository

import app.api.body
import app.api.status
import app.glyph.model.StorySummary
import com.talnetro.core.data.ApiException
import app.logging.AppLogger
import com.talnetro.core.network.model.StorySummaryDto
import java.util.concurrent.CancellationException

/**
 * Fetches the story library, falling back to the Room cache when the request fails.
 * A fresh fetch is cached and mapped to domain summaries.
 */
@Suppress("TooGenericExceptionCaught") // The catch-all is a deliberate offline fallback, not a swallow.
internal suspend fun StoryRepository.fetchStoriesList(): List<StorySummary> =
    try {
        val response = api.getStories()
        if (!response.status.isSuccess()) {
            throw ApiException("Failed to load stories: ${response.status.message}")
        }
        // A missing body is treated as an empty library and returned as an empty list, with no
        // cache fallback.
        val stories = response.body?.stories ?: emptyList()
        cacheStories(stories)
        stories.map { it.toSummary() }
    } catch (@Suppress("TooGenericExceptionCaught") error: Exception) {
        // Cancellation must propagate instead of falling back to the cache.
        if (error is CancellationException) throw error
        val cached = storyCache.allStories()
        val summaries =
            cached.mapNotNull { entity ->
                runCatching { json.decodeFromString<StorySummaryDto>(entity.summaryJson).toSummary() }.getOrNull()
            }
        // With nothing usable in the cache, the original failure is rethrown rather than returning
        // an empty list.
        if (summaries.isEmpty()) throw error
        AppLogger.warn(error, "getStories: network failed, serving %d cached stories", summaries.size)
        summaries
    }
