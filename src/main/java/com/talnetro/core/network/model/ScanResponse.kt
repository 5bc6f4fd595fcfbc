/*
 * A scan result decoded from JSON. The main record holds transliteration, translation, line
 * readings, the detected glyphs with their boxes and confidences, step timings, an optional AI
 * reading, warnings and a confidence summary. Every field has a default, so a body with only some
 * keys still decodes. success and pythonSuccess stay false unless the body sets them.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Scan ──

/**
 * The server's reading of a scanned inscription. Optional parts are null when the server skipped
 * that step.
 */
@Serializable
data class ScanResponse(
    val success: Boolean = false,
    @SerialName("english_transliteration") val englishTransliteration: String = "",
    @SerialName("english_translation") val englishTranslation: String = "",
    @SerialName("green_line_reading") val greenLineReading: String = "",
    @SerialName("red_line_reading") val redLineReading: String = "",
    @SerialName("mdc_code") val mdcCode: String = "",
    @SerialName("category_description") val categoryDescription: String = "",
    @SerialName("detected_glyphs") val detectedGlyphs: List<ScanGlyphDto> = emptyList(),
    val timing: ScanTimingDto? = null,
    @SerialName("detection_method") val detectionMethod: String = "",
    @SerialName("python_success") val pythonSuccess: Boolean = false,
    @SerialName("ai_reading") val aiReading: AiReadingDto? = null,
    @SerialName("contains_proper_names") val containsProperNames: Boolean? = null,
    val warnings: List<String> = emptyList(),
    @SerialName("confidence_summary") val confidenceSummary: ConfidenceSummaryDto? = null,
)

/** One detected glyph: box is [x1, y1, x2, y2] in image pixels. */
@Serializable
data class ScanGlyphDto(
    val box: List<Double> = emptyList(),
    val confidence: Float = 0f,
    val code: String = "",
    @SerialName("class_confidence") val classConfidence: Float = 0f,
)

/** Step timings in milliseconds. */
@Serializable
data class ScanTimingDto(
    val detection: Double = 0.0,
    val classification: Double = 0.0,
    val transliteration: Double = 0.0,
    val translation: Double = 0.0,
    val total: Double = 0.0,
)

/**
 * The AI's reading as plain text; it is empty when the text key is missing.
 */
@Serializable
data class AiReadingDto(val text: String = "")

/**
 * Summary statistics of confidence values: mean, lowest, highest and how many were counted; each
 * is zero when its key is missing.
 */
@Serializable
data class ConfidenceSummaryDto(
    val average: Float = 0f,
    val min: Float = 0f,
    val max: Float = 0f,
    val count: Int = 0,
)
