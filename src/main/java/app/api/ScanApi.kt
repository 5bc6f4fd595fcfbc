package app.api

import com.talnetro.core.network.model.ScanResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Reads the glyphs in a photo; each scan counts against the user's daily quota (429 past it). */
interface ScanApi {
    @Multipart
    @POST("scan")
    suspend fun scan(@Part image: MultipartBody.Part, @Part("note") note: RequestBody): Response<ScanResponse>
}
