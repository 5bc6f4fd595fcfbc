package app.glyph.model

/**
 * Classification confidence over the glyphs of a scan.
 */
data class ConfidenceSummary(
    val mean: Double,
    val min: Double,
    val max: Double,
    val count: Int,
)
