package app.glyph.model

/** A titled text section of a landmark's page. */
data class LandmarkSection(val title: String, val content: String)
