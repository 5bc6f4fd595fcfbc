/*
 * Serializable record of one detected glyph: its bbox coordinates, detection confidence,
 * gardinerCode and class confidence.
 */
package app.repository

import kotlinx.serialization.Serializable

@Serializable
data class GlyphSerializable(
    val bbox: List<Double>,
    val detectionConfidence: Float,
    val gardinerCode: String,
    val classConfidence: Float
)
