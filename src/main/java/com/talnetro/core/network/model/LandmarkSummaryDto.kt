package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Landmarks ──

/** One row of the landmark list; id is the landmark's slug. */
@Serializable
data class LandmarkSummaryDto(
    val id: String,
    val name: String,
    @SerialName("name_localized") val nameLocalized: String? = null,
    val location: String? = null,
    val period: String? = null,
    val significance: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("is_featured") val isFeatured: Boolean? = null,
    val popularity: Int? = null,
)

/** A titled group of recommended landmarks. */
@Serializable
data class RecommendationCategoryDto(
    val id: String,
    val title: String,
    val landmarks: List<LandmarkSummaryDto> = emptyList(),
)
