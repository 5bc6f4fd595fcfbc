package app.api

import com.talnetro.core.network.model.FeedbackRequest
import com.talnetro.core.network.model.FeedbackResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackApi {
    @POST("feedback")
    suspend fun submit(@Body request: FeedbackRequest): Response<FeedbackResponse>
}
