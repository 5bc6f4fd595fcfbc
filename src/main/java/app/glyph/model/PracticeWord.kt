package app.glyph.model

/**
 * A word to practise at the end of a lesson.
 */
data class PracticeWord(
    val hieroglyphs: String,
    val transliteration: String,
    val translation: String,
    val hint: String?,
    val speechText: String?,
)
