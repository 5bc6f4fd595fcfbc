/*
 * Posts one practice input for a lesson step under a session, then flattens the reply into an
 * InteractionResult, splitting each bilingual field into its en and ar parts.
 */
package app.repository

import app.glyph.model.InteractionResult
import com.talnetro.core.data.ApiException
import com.talnetro.core.network.model.InteractRequest

/** Sends one interactive practice step and maps the reply. */
class RequestInteraction(
    private val repository: StoryRepository,
    private val sessionId: String,
    private val lessonId: Int,
    private val stepIndex: Int,
    private val input: String,
) {
    suspend operator fun invoke(): InteractionResult {
        val response = repository.api.interact(
            sessionId,
            InteractRequest(lessonId = lessonId, stepIndex = stepIndex, input = input),
        )
        // Any non-2xx status throws before the body is read, and a missing body throws too, so
        // callers get either a full result or an ApiException.
        if (!response.isSuccessful) throw ApiException("Interaction failed: ${response.code()}")
        val body = response.body() ?: throw ApiException("Empty interact response")

        // A null explanation, outcome or hint object gives null for both of its language fields
        // instead of failing.
        return InteractionResult(
            correct = body.correct,
            type = body.type,
            explanation = body.explanation?.en,
            explanationAr = body.explanation?.ar,
            outcome = body.outcome?.en,
            outcomeAr = body.outcome?.ar,
            correctAnswer = body.correctAnswer,
            targetGlyph = body.targetGlyph,
            gardinerCode = body.gardinerCode,
            hint = body.hint?.en,
            hintAr = body.hint?.ar,
            choiceId = body.choiceId,
        )
    }
}
