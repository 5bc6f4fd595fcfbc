package app.glyph.model

/**
 * A sign category with the number of signs in it.
 */
data class Category(
    val code: String,
    val count: Int,
    val name: String,
)
