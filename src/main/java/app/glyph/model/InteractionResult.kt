package app.glyph.model

/**
 * The server's verdict on one interaction, with its texts in English and Arabic.
 */
data class InteractionResult(
    val correct: Boolean,
    val type: String,
    val explanation: String?,
    val explanationAr: String?,
    val outcome: String?,
    val outcomeAr: String?,
    val correctAnswer: String?,
    val targetGlyph: String?,
    val gardinerCode: String?,
    val hint: String?,
    val hintAr: String?,
    val choiceId: String?,
)
