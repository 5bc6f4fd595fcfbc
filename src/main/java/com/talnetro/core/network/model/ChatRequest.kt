package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * message and sessionId have no defaults and must always be given; landmark may be null.
 */
@Serializable
data class ChatRequest(
    @SerialName("message") val message: String,
    @SerialName("session_id") val sessionId: String,
    @SerialName("landmark") val landmark: String? = null,
)
