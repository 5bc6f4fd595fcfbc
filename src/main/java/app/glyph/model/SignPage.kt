package app.glyph.model

/**
 * One page of the dictionary; isFromCache is true when it came from the local cache.
 */
data class SignPage(
    val signs: List<Sign>,
    val total: Int,
    val page: Int,
    val totalPages: Int,
    val isFromCache: Boolean,
)
