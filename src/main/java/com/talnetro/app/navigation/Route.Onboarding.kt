package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * First-run onboarding.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Onboarding")
data object Onboarding : Route
