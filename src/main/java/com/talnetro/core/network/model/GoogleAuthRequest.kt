package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

// ── Auth ──

@Serializable
data class GoogleAuthRequest(val credential: String)
