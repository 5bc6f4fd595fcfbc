package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result detail for a single scan, keyed by [scanId].
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.ScanResult")
data class ScanResult(val scanId: String) : Route
