package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Writing ──

/** Text to write in hieroglyphs. */
@Serializable
data class WriteRequest(
    val text: String,
    @SerialName("session_id") val sessionId: String,
)
