package app.glyph.model

/** A glyph that a list opens by its id (DeferredAction kind 3). */
data class GlyphItem(val id: String)
