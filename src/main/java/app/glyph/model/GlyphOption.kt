package app.glyph.model

/**
 * A glyph candidate.
 *
 * @param code   glyph code.
 * @param glyph  glyph character.
 */
data class GlyphOption(val code: String, val glyph: String)
