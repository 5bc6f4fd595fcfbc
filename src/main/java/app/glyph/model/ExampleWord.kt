package app.glyph.model

/**
 * A word shown in a lesson; highlightCodes are the codes the lesson teaches.
 */
data class ExampleWord(
    val hieroglyphs: String,
    val codes: List<String>,
    val transliteration: String,
    val translation: String,
    val highlightCodes: List<String>,
    val speechText: String?,
)
