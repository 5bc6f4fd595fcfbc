/*
 * A saved favourite as JSON: numeric id, item type, item id and an optional creation time.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteDto(
    val id: Int,
    @SerialName("item_type") val itemType: String,
    @SerialName("item_id") val itemId: String,
    @SerialName("created_at") val createdAt: String? = null,
)
