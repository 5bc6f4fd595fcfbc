package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

// ── Glyphs ──

@Serializable
data class GlyphOptionDto(
    val code: String = "",
    val glyph: String = "",
)
