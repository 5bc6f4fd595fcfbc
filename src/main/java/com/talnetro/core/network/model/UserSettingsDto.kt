package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user's daily scan quota: scans made today against the allowance per day. */
@Serializable
data class UserSettingsDto(
    @SerialName("scans_today") val scansToday: Int = 0,
    @SerialName("scans_per_day") val scansPerDay: Int = 0,
)
