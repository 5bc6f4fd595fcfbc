package app.glyph.model

/**
 * A text written in hieroglyphs, glyph by glyph.
 */
data class WriteResult(
    val hieroglyphs: String,
    val glyphs: List<WriteGlyph>,
    val mode: String,
)
