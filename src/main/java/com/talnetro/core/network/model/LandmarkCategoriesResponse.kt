/*
 * Serializable model holding type and city NameCountDto lists plus a total.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/**
 * Missing fields decode to these empty or zero defaults.
 */
@Serializable
data class LandmarkCategoriesResponse(
    val types: List<NameCountDto> = emptyList(),
    val cities: List<NameCountDto> = emptyList(),
    val total: Int = 0,
)
