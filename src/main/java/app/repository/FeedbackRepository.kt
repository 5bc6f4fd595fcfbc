/*
 * Submits feedback by running a FeedbackSubmit against this repository's feedbackApi, and
 * safeApiCall wraps the outcome in a Result.
 */
package app.repository

import app.glyph.model.FeedbackData
import app.api.FeedbackApi
import app.network.safeApiCall

class FeedbackRepository(val feedbackApi: FeedbackApi) {

    suspend fun submitFeedback(feedback: FeedbackData): Result<Int> =
        safeApiCall { FeedbackSubmit(this@FeedbackRepository, feedback)() }
}
