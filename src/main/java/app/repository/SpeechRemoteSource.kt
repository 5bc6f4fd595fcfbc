package app.repository

import app.api.AudioApi
import app.api.ChatApi
import app.tts.TtsCache
import app.network.safeApiCall
import com.talnetro.core.network.model.ChatRequest
import com.talnetro.core.network.model.ChatStreamChunk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import java.io.File

/**
 * Chat, TTS and transcription calls. Each one wraps its coroutine in safeApiCall so callers
 * receive a Result.
 */
class SpeechRemoteSource(
  val chatApi: ChatApi,
  val audioApi: AudioApi,
  val ttsCache: TtsCache,
  val okHttpClient: OkHttpClient,
  val json: Json,
  val baseUrl: String,
) {

  /**
   * The reply to [message] as it streams in, one piece of text at a time. [chatMode] is the slug
   * of the landmark the chat is about, or null for the general guide.
   */
  fun sendChatStream(message: String, sessionId: String, chatMode: String?): Flow<String> = flow {
    chatApi.streamChat(ChatRequest(message, sessionId, chatMode)).use { body ->
      val source = body.source()
      // Server-sent events: each "data:" line holds one chunk, and "[DONE]" ends the reply.
      while (true) {
        val line = source.readUtf8Line() ?: break
        if (!line.startsWith("data:")) continue
        val data = line.removePrefix("data:").trim()
        if (data == "[DONE]") break
        emit(json.decodeFromString<ChatStreamChunk>(data).text)
      }
    }
  }.flowOn(Dispatchers.IO)

  suspend fun sendChat(message: String): Result<String> =
    safeApiCall(SendChatCoroutine(this, message))

  /**
   * Unlike synthesizeSpeech, this takes no voice.
   */
  suspend fun requestTts(text: String, language: String): Result<ByteArray?> =
    safeApiCall(RequestTtsCoroutine(this, text, language))

  suspend fun transcribe(audioFile: File, language: String): Result<String> =
    safeApiCall(TranscribeAudioCoroutine(audioFile, language, this))
}
