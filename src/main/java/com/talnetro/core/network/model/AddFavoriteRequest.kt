package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Favorites and user ──

/** Saves an item ("glyph", "landmark" or "story") as a favorite. */
@Serializable
data class AddFavoriteRequest(
    @SerialName("item_type") val type: String,
    @SerialName("item_id") val targetId: String,
)
