package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Dictionary ──

/** A Gardiner sign with its readings, as the dictionary, alphabet and lessons send it. */
@Serializable
data class SignDetailDto(
    val code: String,
    val glyph: String,
    val transliteration: String = "",
    val description: String = "",
    val type: String = "",
    @SerialName("type_name") val typeName: String = "",
    val category: String = "",
    @SerialName("category_name") val categoryName: String = "",
    val reading: String? = null,
    @SerialName("is_phonetic") val isPhonetic: Boolean = false,
    @SerialName("fun_fact") val funFact: String? = null,
    @SerialName("speech_text") val speechText: String? = null,
    @SerialName("pronunciation_guide") val pronunciationGuide: PronunciationGuideDto? = null,
    @SerialName("logographic_value") val logographicValue: String? = null,
    @SerialName("determinative_class") val determinativeClass: String? = null,
    @SerialName("example_usages") val exampleUsages: List<ExampleUsageDto>? = null,
    @SerialName("related_signs") val relatedSigns: List<RelatedSignDto>? = null,
)

/** How to say a sign: its sound and an English word that has it. */
@Serializable
data class PronunciationGuideDto(val sound: String? = null, val example: String? = null)
