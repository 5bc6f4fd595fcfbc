/*
 * Wraps the category list; decoding fails if the categories key is absent.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesResponse(
    val categories: List<CategoryDto>
)
