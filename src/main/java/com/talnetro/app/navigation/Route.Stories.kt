package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Story list. */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Stories")
data object Stories : Route
