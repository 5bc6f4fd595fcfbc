/*
 * Defines the kotlinx.serialization form of a scan result: detection count, glyphs,
 * transliteration, translations, per-stage timings, AI notes, quality hints and an optional
 * confidence summary.
 */
package app.repository

import kotlinx.serialization.Serializable

/**
 * Each stage has its own timing field beside totalMs, and the text fields are nullable, so a
 * stage's output can be absent.
 */
@Serializable
data class ScanResultSerializable(
    val numDetections: Int,
    val glyphs: List<GlyphSerializable>,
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
    val confidenceSummary: ConfidenceSummarySerializable?,
)

/**
 * This class does not check that min ≤ mean ≤ max or that count is positive.
 */
@Serializable
data class ConfidenceSummarySerializable(val mean: Double, val min: Double, val max: Double, val count: Int)
