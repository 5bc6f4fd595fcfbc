package app.glyph.model

/**
 * One glyph of a written text.
 */
data class WriteGlyph(
    val glyphCode: String,
    val unicodeChar: String,
    val transliteration: String?,
    val description: String?,
    val glyphType: String?,
)
