package app.glyph.model

/** A landmark recommended from another one, with why. */
data class Recommendation(val id: String, val name: String, val score: Double, val reasons: List<String>)
