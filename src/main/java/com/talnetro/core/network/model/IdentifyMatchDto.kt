/*
 * Holds one decoded identification match; only slug must appear in the JSON.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentifyMatchDto(
    val slug: String,
    val name: String = "",
    val confidence: Float = 0f,
    val source: String? = null,
)
