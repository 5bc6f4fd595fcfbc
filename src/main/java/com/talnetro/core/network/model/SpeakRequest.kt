package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/**
 * Text to speak. [voice] and [surface] (the screen asking, e.g. "story_narration") are optional.
 */
@Serializable
data class SpeakRequest(
    val text: String,
    val language: String,
    val voice: String? = null,
    val surface: String? = null,
)
