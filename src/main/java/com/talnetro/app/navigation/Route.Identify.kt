package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Identification screen.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Identify")
data object Identify : Route
