package app.glyph.model

/** A titled row of recommended landmarks. */
data class RecommendationCategory(val id: String, val title: String, val landmarks: List<Landmark>)
