package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Landmark browser.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Explore")
data object Explore : Route
