package app.glyph.model

/**
 * One usage example.
 */
data class ExampleUsage(
    val hieroglyphs: String,
    val transliteration: String,
    val translation: String,
)
