/*
 * Marks a favorite by item type and item id, stamped with construction time in milliseconds.
 */
package com.talnetro.core.database.entity

data class FavoriteEntity(
    val itemType: String,
    val itemId: String,
    val cachedAt: Long = System.currentTimeMillis(),
)
