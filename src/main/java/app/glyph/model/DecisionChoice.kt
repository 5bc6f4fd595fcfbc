package app.glyph.model

/**
 * One option of a decision.
 */
data class DecisionChoice(
    val id: String,
    val textEn: String,
    val textAr: String,
    val outcomeEn: String,
    val outcomeAr: String,
)
