package app.glyph.model

/**
 * An interactive story with its title and chapters.
 */
data class Story(
    val id: String,
    val titleEn: String,
    val titleAr: String,
    val icon: String,
    val chapters: List<Chapter>,
)
