/*
 * Serializable name–count pair; missing fields decode to an empty name and zero count.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NameCountDto(
    val name: String = "",
    val count: Int = 0,
)
