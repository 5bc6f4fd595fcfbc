package app.api

import com.talnetro.core.network.model.SpeakRequest
import com.talnetro.core.network.model.TranscribeResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Speech: text to WAV audio, and recorded audio to text. */
interface AudioApi {
    /** 200 with WAV audio, or 204 when there is nothing to say. */
    @POST("tts")
    suspend fun speak(@Body request: SpeakRequest): Response<ResponseBody>

    /** [audio] is the part "audio"; [language] a plain-text part. */
    @Multipart
    @POST("stt")
    suspend fun transcribe(
        @Part audio: MultipartBody.Part,
        @Part("language") language: RequestBody,
    ): Response<TranscribeResponse>
}
