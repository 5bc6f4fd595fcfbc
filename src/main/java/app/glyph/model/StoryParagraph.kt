package app.glyph.model

/**
 * One narration block of a chapter, in English and Arabic.
 */
data class StoryParagraph(
    val textEn: String,
    val textAr: String,
)
