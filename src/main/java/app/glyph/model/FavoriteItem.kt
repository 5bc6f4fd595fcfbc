package app.glyph.model

/** A saved item in the favorites list. */
data class FavoriteItem(
    val id: Int,
    val itemType: String,
    val itemId: String,
    val createdAt: String?,
)
