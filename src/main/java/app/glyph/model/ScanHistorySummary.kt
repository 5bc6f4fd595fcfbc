package app.glyph.model

/**
 * One saved scan in the history list: its thumbnail, reading, glyph count, mean confidence,
 * duration in milliseconds and the time it was made (epoch milliseconds).
 */
data class ScanHistorySummary(
    val id: Int,
    val imagePath: String,
    val title: String?,
    val alternateTitle: String?,
    val glyphCount: Int,
    val confidence: Float,
    val durationMs: Long,
    val description: String?,
    val timestamp: Long,
)
