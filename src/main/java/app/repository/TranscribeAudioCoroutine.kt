/*
 * Sends an audio file to the transcription endpoint as a WAV multipart part, with the language as
 * a plain-text part, and returns the recognized text.
 */
package app.repository

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class TranscribeAudioCoroutine(
  val audioFile: File,
  val language: String,
  val client: SpeechRemoteSource,
) : suspend () -> String {

  override suspend fun invoke(): String {
    val filePart = MultipartBody.Part.createFormData(
      "audio",
      audioFile.name,
      audioFile.asRequestBody("audio/wav".toMediaType()),
    )
    val response = client.audioApi.transcribe(filePart, language.toRequestBody("text/plain".toMediaType()))
    if (!response.isSuccessful) throw Exception("STT failed: ${response.code()}")
    // A successful response with no body gives an empty string rather than an error.
    return response.body()?.text.orEmpty()
  }
}
