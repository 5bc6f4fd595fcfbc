package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ==============================================
// Chat DTOs
// ==============================================
@Serializable
data class ChatStreamChunk(
    @SerialName("text") val text: String = "",
)
