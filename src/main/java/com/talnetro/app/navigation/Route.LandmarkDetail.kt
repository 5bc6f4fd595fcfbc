package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Landmark detail, keyed by the landmark's [slug].
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.LandmarkDetail")
data class LandmarkDetail(val slug: String) : Route
