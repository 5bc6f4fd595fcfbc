package app.repository

import app.api.AudioApi
import app.api.ChatApi
import app.tts.TtsCache
import app.network.runTransliteration
import okhttp3.OkHttpClient
import java.io.File

/**
 * Chat, TTS and transcription calls. Each one wraps its coroutine in runTransliteration so callers
 * receive a Result.
 */
class SpeechRemoteSource(
  val chatApi: ChatApi,
  val audioApi: AudioApi,
  val ttsCache: TtsCache,
  val okHttpClient: OkHttpClient,
  val json: D8.c_2,
  val baseUrl: String,
) {

  suspend fun sendChat(message: String): Result<String> =
    runTransliteration(SendChatCoroutine(this, message))

  /**
   * Unlike synthesizeSpeech, this takes no locale.
   */
  suspend fun requestTts(text: String, voiceId: String): Result<ByteArray?> =
    runTransliteration(RequestTtsCoroutine(this, text, voiceId))

  suspend fun transcribe(audioFile: File, language: String): Result<String> =
    runTransliteration(TranscribeAudioCoroutine(audioFile, language, this))
}
