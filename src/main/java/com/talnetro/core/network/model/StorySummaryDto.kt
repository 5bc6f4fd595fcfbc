package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Stories ──

/** A story in the library list. Also cached as JSON in the story_cache table. */
@Serializable
data class StorySummaryDto(
    val id: String,
    val title: BilingualText = BilingualText(),
    val description: BilingualText = BilingualText(),
    val difficulty: String = "",
    val icon: String = "",
    @SerialName("chapter_count") val chapterCount: Int = 0,
)

/** The library list. */
@Serializable
data class StoriesResponse(val stories: List<StorySummaryDto> = emptyList())
