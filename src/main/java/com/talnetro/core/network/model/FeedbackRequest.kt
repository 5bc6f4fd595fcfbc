package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

// ── Feedback ──

@Serializable
data class FeedbackRequest(
    val type: String,
    val subject: String,
    val name: String,
    val email: String,
)
