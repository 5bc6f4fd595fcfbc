/*
 * Caches a story as summary JSON with optional full JSON, plus a sort order and a caller-supplied
 * update time.
 */
package com.talnetro.core.database.entity

data class StoryCacheEntity(
    val id: String,
    val summaryJson: String,
    val fullJson: String?,
    val sortOrder: Int,
    val updatedAt: Long,
)
