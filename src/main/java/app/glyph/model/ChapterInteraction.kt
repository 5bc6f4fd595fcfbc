package app.glyph.model

/**
 * An interaction of a chapter.
 */
sealed interface ChapterInteraction

/** A glyph the reader discovers. */
data class GlyphDiscovery(val glyphCode: String) : ChapterInteraction

/** A question whose answer is a glyph. */
data class GlyphQuestion(val gardinerCode: String) : ChapterInteraction

/** A word the reader writes in hieroglyphs. */
data class WriteWord(val gardinerCode: String) : ChapterInteraction

/** A choice the reader makes, each option with its outcome. */
data class Decision(val choices: List<DecisionChoice>) : ChapterInteraction
