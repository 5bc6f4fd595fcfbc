package app.repository

import com.talnetro.core.data.ApiException
import com.talnetro.core.network.model.ChatRequest

/** Sends one chat message and returns the whole reply at once. */
class SendChatCoroutine(
    val source: SpeechRemoteSource,
    val message: String,
) : suspend () -> String {

    override suspend fun invoke(): String {
        val response = source.chatApi.chat(ChatRequest(message = message, sessionId = ""))
        if (!response.isSuccessful) throw ApiException("Chat failed: ${response.code()}", response.code())
        return response.body()?.text.orEmpty()
    }
}
