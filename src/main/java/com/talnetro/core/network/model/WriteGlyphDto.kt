package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One sign of a written word. */
@Serializable
data class WriteGlyphDto(
    @SerialName("glyph_code") val glyphCode: String = "",
    @SerialName("unicode_char") val unicodeChar: String = "",
    val transliteration: String = "",
    val description: String = "",
    @SerialName("glyph_type") val glyphType: String = "",
)
