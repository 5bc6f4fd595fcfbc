/*
 * Produces spoken audio for one text and language: cached bytes if present, otherwise a fresh API
 * call whose 200 body is cached. An instance is itself a suspend function type, so it runs by
 * being called.
 */
package app.repository

import com.talnetro.core.network.model.SpeakRequest

class RequestTtsCoroutine(
    private val service: SpeechRemoteSource,
    private val text: String,
    private val language: String,
) : suspend () -> ByteArray? {

    override suspend fun invoke(): ByteArray? {
        // 1. Check cache
        val cached = service.ttsCache.get(text, language, "thoth_chat")
        if (cached != null) return cached

        // 2. Hit API
        val resp = service.audioApi.speak(SpeakRequest(text, language, "thoth_chat"))
        // A 204 yields null without caching, and every other status throws.
        return when (resp.raw().code) {
            200 -> {
                val bytes = resp.body()?.bytes()
                if (bytes != null) service.ttsCache.put(text, language, "thoth_chat", bytes)
                bytes
            }
            204 -> null // No content
            else -> throw Exception("TTS failed: ${resp.raw().code}")
        }
    }
}
