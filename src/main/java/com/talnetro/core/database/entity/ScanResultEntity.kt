/*
 * Records one scan with its glyph count, average confidence, optional transliteration and
 * translations, and timing in totalMs. Neither id nor createdAt has a default, so callers must
 * supply both.
 */
package com.talnetro.core.database.entity

data class ScanResultEntity(
    val id: Int,
    val firestoreId: String?,
    val thumbnailPath: String,
    val resultsJson: String,
    val glyphCount: Int,
    val confidenceAvg: Float,
    val transliteration: String?,
    val gardinerSequence: String?,
    val translationEn: String?,
    val translationAr: String?,
    val detectionSource: String?,
    val totalMs: Double,
    val createdAt: Long,
)
