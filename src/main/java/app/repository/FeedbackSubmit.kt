/*
 * Turns FeedbackData into a FeedbackRequest, sends it through the repository's feedbackApi and
 * returns the id from the response body.
 */
package app.repository

import com.talnetro.core.data.ApiException
import com.talnetro.core.network.model.FeedbackRequest
import app.glyph.model.FeedbackData

class FeedbackSubmit(
    private val repository: FeedbackRepository,
    private val feedback: FeedbackData,
) {

    suspend operator fun invoke(): Int {
        val request = FeedbackRequest(
            type = feedback.category,
            subject = feedback.message,
            name = feedback.name,
            email = feedback.email,
        )
        val response = repository.feedbackApi.submit(request)
        // A failed HTTP status throws with the response message before the body is read.
        if (!response.isSuccessful) throw ApiException("Failed to submit feedback: ${response.message()}", 0)
        // A successful response with no body or no id also throws.
        return response.body()?.id ?: throw ApiException("Failed to submit feedback")
    }
}
