/*
 * Holds one chapter decoded by kotlinx.serialization: a bilingual title, optional scene image and
 * speech settings, and its paragraphs and interactions.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a reply lacking any key still decodes, with absent lists left
 * empty.
 */
@Serializable
data class ChapterDto(
    val index: Int = 0,
    @SerialName("title") val title: BilingualText = BilingualText(),
    @SerialName("scene_image_prompt") val sceneImagePrompt: String? = null,
    @SerialName("scene_image_url") val sceneImageUrl: String? = null,
    @SerialName("tts_voice") val ttsVoice: String? = null,
    @SerialName("tts_style") val ttsStyle: String? = null,
    @SerialName("paragraphs") val paragraphs: List<ParagraphDto> = emptyList(),
    @SerialName("interactions") val interactions: List<InteractionDto> = emptyList(),
)
