package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/** The stored feedback's id. */
@Serializable
data class FeedbackResponse(val id: Int? = null)
