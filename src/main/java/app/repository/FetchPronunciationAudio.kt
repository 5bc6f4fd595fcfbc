/*
 * Returns English pronunciation audio for one text, serving cached bytes when present and
 * otherwise asking the speech API and caching a 200 reply's bytes under the same text, language
 * and voice key.
 */
package app.repository

import com.talnetro.core.data.ApiException
import com.talnetro.core.network.model.SpeakRequest

class FetchPronunciationAudio(
    private val repository: DictionaryRepository,
    private val text: String,
) {
    suspend operator fun invoke(): ByteArray? {
        val cached = repository.audioCache.get(text, "en", "pronunciation")
        if (cached != null) return cached

        val response = repository.speechApi.speak(
            SpeakRequest(text = text, language = "en", voice = "pronunciation"),
        )
        return when (response.code()) {
            200 -> {
                val bytes = response.body()?.bytes()
                if (bytes != null) {
                    repository.audioCache.put(text, "en", "pronunciation", bytes)
                }
                bytes
            }
            // A 204 reply yields null and nothing is cached, so the next call for this text asks
            // the API again.
            204 -> null
            else -> throw ApiException("TTS failed: ${response.code()}")
        }
    }
}
