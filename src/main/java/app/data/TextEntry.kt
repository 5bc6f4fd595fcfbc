package app.data

/** A passage that ActionLambda kind 6 shares as text. */
data class TextEntry(
    val reference: String,
    val text: String,
    val translation: String,
    val transliteration: String,
)
