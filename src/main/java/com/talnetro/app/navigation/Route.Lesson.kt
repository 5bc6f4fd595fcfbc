package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Lesson screen for one [level].
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Lesson")
data class Lesson(val level: Int) : Route
