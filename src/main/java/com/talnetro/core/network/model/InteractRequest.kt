package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An answer to one interaction: lessonId is the chapter index, stepIndex the interaction's index in
 * the chapter, input the chosen option or choice id, or the written text.
 */
@Serializable
data class InteractRequest(
    @SerialName("lesson_id") val lessonId: Int,
    @SerialName("step_index") val stepIndex: Int,
    val input: String,
)
