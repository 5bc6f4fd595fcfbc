package app.api

import com.talnetro.core.network.model.ChatRequest
import com.talnetro.core.network.model.ChatStreamChunk
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming

/** The chat guide. A request with a landmark slug answers about that landmark. */
interface ChatApi {
    /** The whole reply at once, as one chunk. */
    @POST("chat")
    suspend fun chat(@Body request: ChatRequest): Response<ChatStreamChunk>

    /**
     * The reply as server-sent events: each event is a line `data: <ChatStreamChunk JSON>`, then a
     * blank line; the stream ends with `data: [DONE]`.
     */
    @Streaming
    @POST("chat/stream")
    suspend fun streamChat(@Body request: ChatRequest): ResponseBody
}
