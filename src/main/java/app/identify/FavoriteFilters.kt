package app.identify

/** The item types of the favourites, one filter chip each. */
object FavoriteFilters {
    val options = listOf("landmark", "story", "glyph")
}
