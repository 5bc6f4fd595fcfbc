/*
 * Holds one category entry; code and name are required, and count defaults to zero.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CategoryDto(
    val code: String,
    val name: String,
    val count: Int = 0
)
