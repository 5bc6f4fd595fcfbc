package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Free-form chat destination.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Chat")
data object Chat : Route
