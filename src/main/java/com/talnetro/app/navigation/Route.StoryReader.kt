package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Reader for one story, keyed by [storyId]. */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.StoryReader")
data class StoryReader(val storyId: String) : Route
