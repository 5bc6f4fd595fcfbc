package app.glyph.model

/**
 * A landmark as listed in the catalogue.
 */
data class Landmark(
    val slug: String,
    val name: String,
    val nameLocalized: String?,
    val location: String?,
    val period: String?,
    val significance: String?,
    val thumbnailUrl: String?,
    val isFeatured: Boolean,
    val popularity: Int,
)
