package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A whole story with its chapters. Also cached as JSON in the story_cache table. */
@Serializable
data class StoryFullDto(
    val id: String,
    val title: BilingualText = BilingualText(),
    val description: BilingualText = BilingualText(),
    val difficulty: String = "",
    val icon: String = "",
    @SerialName("chapter_count") val chapterCount: Int = 0,
    val chapters: List<ChapterDto> = emptyList(),
)
