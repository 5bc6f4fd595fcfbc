package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One interaction of a chapter. type is "glyph_discovery", "glyph_question", "write_word" or
 * "decision"; a question offers [options], a decision [choices]. Answers are checked by the server.
 */
@Serializable
data class InteractionDto(
    val type: String = "",
    @SerialName("gardiner_code") val gardinerCode: String = "",
    val prompt: BilingualText = BilingualText(),
    val options: List<GlyphOptionDto> = emptyList(),
    val choices: List<DecisionChoiceDto> = emptyList(),
)

/** One option of a decision and what follows from it. */
@Serializable
data class DecisionChoiceDto(
    val id: String,
    val text: BilingualText = BilingualText(),
    val outcome: BilingualText = BilingualText(),
)
