/*
 * Holds a landmark summary with optional Arabic name, city, type, era and thumbnail. detailJson
 * defaults to null, and cachedAt defaults to construction time.
 */
package com.talnetro.core.database.entity

data class LandmarkEntity(
    val slug: String,
    val name: String,
    val nameAr: String?,
    val city: String?,
    val type: String?,
    val era: String?,
    val thumbnail: String?,
    val featured: Boolean,
    val popularity: Int,
    val detailJson: String? = null,
    val cachedAt: Long = System.currentTimeMillis(),
)
