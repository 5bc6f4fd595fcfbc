package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Feedback screen.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Feedback")
data object Feedback : Route
