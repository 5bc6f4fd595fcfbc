package app.glyph.model

/**
 * Result of an image identification.
 *
 * @param topMatch        best match, or null
 * @param matches         candidates
 * @param source          source of the result
 * @param agreement       agreement signal
 * @param description     short human-readable summary
 * @param isKnownLandmark true if a known landmark was recognised
 * @param isEgyptian      true if the scene is considered Egyptian
 */
data class IdentifyResult(
    val topMatch: IdentifyMatch?,
    val matches: List<IdentifyMatch>,
    val source: String?,
    val agreement: String?,
    val description: String?,
    val isKnownLandmark: Boolean,
    val isEgyptian: Boolean,
)
