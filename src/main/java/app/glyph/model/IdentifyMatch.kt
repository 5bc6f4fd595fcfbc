package app.glyph.model

/**
 * One candidate of an identification.
 */
data class IdentifyMatch(
    val slug: String,
    val name: String,
    val confidence: Float,
    val source: String?,
)
