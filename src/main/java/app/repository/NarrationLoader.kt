/*
 * Returns narration audio for a text and language, serving it from the TTS cache when present and
 * otherwise calling the speak API and caching any bytes it returns.
 */
package app.repository

import com.talnetro.core.data.ApiException
import com.talnetro.core.network.model.SpeakRequest

class NarrationLoader(
    private val owner: StoryRepository,
    private val text: String,
    private val language: String
) {
    suspend fun load(): ByteArray? {
        val cached = owner.ttsCache.get(text, language, "story_narration")
        if (cached != null) return cached

        val response = owner.audioApi.speak(
            SpeakRequest(text = text, language = language, surface = "story_narration")
        )
        // Status 200 yields the body bytes, which are cached only when non-null; 204 yields null
        // and caches nothing; any other code throws.
        return when (response.raw().code) {
            200 -> {
                val bytes = response.body()?.bytes()
                if (bytes != null) {
                    owner.ttsCache.put(text, language, "story_narration", bytes)
                }
                bytes
            }
            204 -> null
            else -> throw ApiException("TTS failed: ${response.raw().code}")
        }
    }
}
