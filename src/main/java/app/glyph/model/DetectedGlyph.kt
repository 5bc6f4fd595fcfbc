package app.glyph.model

/**
 * A glyph found in an image, with its bounding box and classification.
 */
data class DetectedGlyph(
    val bbox: List<Double>,
    val detectionConfidence: Float,
    val gardinerCode: String,
    val classConfidence: Float,
)
