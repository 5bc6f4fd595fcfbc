package app.repository

import com.talnetro.core.network.model.SpeakRequest

/** Synthesizes speech, serving and storing the audio through the TTS cache. */
class TtsSynthesisCoroutine(
  val repository: ReadingRepository,
  val text: String,
  val language: String,
  val voice: String,
) : suspend () -> ByteArray? {

  override suspend fun invoke(): ByteArray? {
    // A cache hit returns before any network request; the key is text, language and voice
    // together.
    repository.ttsCache.get(text, language, voice)?.let { cached -> return cached }
    val response = repository.audioApi.speak(SpeakRequest(text, language, voice))
    return when (response.code()) {
      // Only a 200 with a body is cached. A 204 returns null, and any other code throws.
      200 -> response.body()?.bytes()?.also { repository.ttsCache.put(text, language, voice, it) }
      204 -> null
      else -> throw Exception("TTS failed: ${response.code()}")
    }
  }
}
