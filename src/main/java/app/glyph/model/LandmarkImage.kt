package app.glyph.model

/** A picture of a landmark. */
data class LandmarkImage(val url: String, val caption: String?)
