package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Settings screen.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Settings")
data object Settings : Route
