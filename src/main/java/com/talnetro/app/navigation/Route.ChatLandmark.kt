package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Landmark-scoped chat thread, keyed by the landmark's [slug].
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.ChatLandmark")
data class ChatLandmark(val slug: String) : Route
