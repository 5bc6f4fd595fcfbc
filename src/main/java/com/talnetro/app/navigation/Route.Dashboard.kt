package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dashboard destination.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Dashboard")
data object Dashboard : Route
