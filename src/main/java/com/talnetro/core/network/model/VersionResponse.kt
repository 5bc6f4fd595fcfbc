package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── App version ──

/** The newest release and the oldest one the backend still serves. */
@Serializable
data class VersionResponse(
    @SerialName("latest_version") val latestVersion: String,
    @SerialName("min_version") val minVersion: String,
)
