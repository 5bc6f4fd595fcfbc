package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server's verdict on an interaction answer. */
@Serializable
data class InteractResponse(
    val correct: Boolean = false,
    val type: String = "",
    val explanation: BilingualText? = null,
    val outcome: BilingualText? = null,
    val hint: BilingualText? = null,
    @SerialName("correct_answer") val correctAnswer: String? = null,
    @SerialName("target_glyph") val targetGlyph: String? = null,
    @SerialName("gardiner_code") val gardinerCode: String? = null,
    @SerialName("choice_id") val choiceId: String? = null,
)
