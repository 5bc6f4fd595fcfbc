package app.glyph.model

/**
 * A card of the home: a story as one page of [total], and as the card that opens when its page is
 * tapped.
 *
 * @property text The English line; [arabicText] is shown instead when the app's language is Arabic.
 */
data class InfoCard(
    val title: String,
    val symbol: String,
    val text: String,
    val arabicText: String,
    val detail: String,
    val total: Int,
)
