package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Progress in one story. glyphsLearned is a JSON array of Gardiner codes, as text. */
@Serializable
data class StoryProgressDto(
    @SerialName("story_id") val storyId: String,
    @SerialName("chapter_index") val chapterIndex: Int = 0,
    @SerialName("glyphs_learned") val glyphsLearned: String = "[]",
    val score: Int = 0,
    val completed: Boolean = false,
)
