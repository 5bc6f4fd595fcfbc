package app.glyph.model

/**
 * The reading of one scanned inscription; the timings are in milliseconds.
 */
data class ScanResult(
    val numDetections: Int,
    val glyphs: List<DetectedGlyph>,
    val transliteration: String?,
    val gardinerSequence: String?,
    val readingDirection: String?,
    val layoutMode: String?,
    val translationEn: String?,
    val translationAr: String?,
    val detectionMs: Double,
    val classificationMs: Double,
    val transliterationMs: Double,
    val translationMs: Double,
    val totalMs: Double,
    val mode: String,
    val detectionSource: String?,
    val aiNotes: String?,
    val aiUnverified: Boolean,
    val qualityHints: List<String>,
    val confidenceSummary: ConfidenceSummary?,
) {
    /** The reading's name: its transliteration, else its sign codes. */
    val title: String? get() = transliteration?.takeIf { it.isNotBlank() } ?: gardinerSequence

    /** Tags shown beside the badges: the reading direction and the layout of the signs. */
    val primaryTag: String? get() = readingDirection
    val secondaryTag: String? get() = layoutMode
}
