package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A sign related to another. Also stored as JSON in the signs table. */
@Serializable
data class RelatedSignDto(
    val code: String,
    @SerialName("unicode_char") val unicodeChar: String,
    val transliteration: String = "",
    val reading: String = "",
    val type: String = "",
)
