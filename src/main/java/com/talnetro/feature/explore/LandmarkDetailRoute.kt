/*
 * Serializable data class holding one slug string, compared and copied by value.
 */
package com.talnetro.feature.explore

import kotlinx.serialization.Serializable

@Serializable
data class LandmarkDetailRoute(val slug: String)
