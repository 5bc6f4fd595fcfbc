package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Identification ──

@Serializable
data class IdentifyResponse(
    val slug: String? = null,
    val name: String? = null,
    val confidence: Float = 0f,
    val source: String? = null,
    val agreement: String? = null,
    val description: String? = null,
    @SerialName("is_known_landmark") val isKnownLandmark: Boolean = false,
    @SerialName("is_egyptian") val isEgyptian: Boolean = true,
    val top3: List<IdentifyMatchDto> = emptyList(),
)
