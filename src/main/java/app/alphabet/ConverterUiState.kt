package app.alphabet

import app.glyph.model.WriteResult

/** The converter page of the dictionary: [input] as written in hieroglyphs. */
data class ConverterUiState(
    val input: String = "",
    val result: WriteResult? = null,
    val isSending: Boolean = false,
    val error: String? = null,
)
