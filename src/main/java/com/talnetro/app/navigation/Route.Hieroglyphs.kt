package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Hieroglyphs tab destination.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Hieroglyphs")
data object Hieroglyphs : Route
