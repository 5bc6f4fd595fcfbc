package app.api

import com.talnetro.core.network.model.WriteRequest
import com.talnetro.core.network.model.WriteResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Writes text in hieroglyphs, sign by sign. */
interface WritingApi {
    @POST("write")
    suspend fun write(@Body request: WriteRequest): Response<WriteResponse>
}
