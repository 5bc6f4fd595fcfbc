package app.glyph.model

/**
 * An interactive story with its chapters.
 */
data class Story(
    val id: String,
    val icon: String,
    val chapters: List<Chapter>,
)
