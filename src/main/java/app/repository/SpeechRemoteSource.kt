package app.repository

import app.api.AudioApi
import app.api.ChatApi
import app.tts.TtsCache
import app.network.safeApiCall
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

  suspend fun sendChat(message: String): Result<String> =
    safeApiCall(SendChatCoroutine(this, message))

  /**
   * Unlike synthesizeSpeech, this takes no locale.
   */
  suspend fun requestTts(text: String, voiceId: String): Result<ByteArray?> =
    safeApiCall(RequestTtsCoroutine(this, text, voiceId))

  suspend fun transcribe(audioFile: File, language: String): Result<String> =
    safeApiCall(TranscribeAudioCoroutine(audioFile, language, this))
}
