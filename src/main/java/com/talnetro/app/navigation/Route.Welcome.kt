package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Welcome screen.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Welcome")
data object Welcome : Route
