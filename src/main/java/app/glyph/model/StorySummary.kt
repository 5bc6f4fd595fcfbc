package app.glyph.model

/**
 * A story as listed in the library, in English and Arabic.
 */
data class StorySummary(
    val id: String,
    val titleEn: String,
    val titleAr: String,
    val descriptionEn: String,
    val descriptionAr: String,
    val difficulty: String,
    val icon: String,
    val chapterCount: Int,
)
