package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Scan history list.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.ScanHistory")
data object ScanHistory : Route
