package app.glyph.model

/** The landmark another one belongs to. */
data class LandmarkParent(val slug: String, val name: String, val nameLocalized: String?)
