/*
 * Serializable response model whose fields all default to empty, so missing keys still decode.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class WriteResponse(
    val hieroglyphs: String = "",
    val glyphs: List<WriteGlyphDto> = emptyList(),
    val mode: String = "",
    val input: String = "",
    val provider: String = "",
)
