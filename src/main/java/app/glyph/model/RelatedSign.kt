package app.glyph.model

/**
 * A sign listed as related to another one.
 */
data class RelatedSign(
    val code: String,
    val unicodeChar: String,
    val transliteration: String,
    val reading: String?,
    val type: String,
)
