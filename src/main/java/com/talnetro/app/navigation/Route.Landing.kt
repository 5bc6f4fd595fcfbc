package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Landing screen. Carries no parameters.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Landing")
data object Landing : Route
