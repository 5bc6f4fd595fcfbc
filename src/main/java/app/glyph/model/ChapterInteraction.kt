package app.glyph.model

/**
 * An interaction of a chapter, with its prompt in English and Arabic.
 */
sealed interface ChapterInteraction {
    val promptEn: String
    val promptAr: String
}

/** A glyph the reader discovers. */
data class GlyphDiscovery(val glyphCode: String, override val promptEn: String, override val promptAr: String) : ChapterInteraction

/** A question whose answer is one of [options]. */
data class GlyphQuestion(
    val gardinerCode: String,
    override val promptEn: String,
    override val promptAr: String,
    val options: List<GlyphOption>,
) : ChapterInteraction

/** A word the reader writes in hieroglyphs. */
data class WriteWord(val gardinerCode: String, override val promptEn: String, override val promptAr: String) : ChapterInteraction

/** A choice the reader makes, each option with its outcome. */
data class Decision(override val promptEn: String, override val promptAr: String, val choices: List<DecisionChoice>) : ChapterInteraction
