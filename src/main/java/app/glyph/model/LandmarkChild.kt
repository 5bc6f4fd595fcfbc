package app.glyph.model

/**
 * A place that belongs to a landmark, such as a tomb of a necropolis.
 */
data class LandmarkChild(
    val slug: String,
    val name: String,
    val nameLocalized: String?,
    val location: String?,
    val period: String?,
)
