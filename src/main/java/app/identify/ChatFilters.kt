package app.identify

/** The item types of the favourites, one filter chip each. */
object ChatFilters {
    val options = listOf("landmark", "story", "glyph")
}
