package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Scan screen.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Scan")
data object Scan : Route
