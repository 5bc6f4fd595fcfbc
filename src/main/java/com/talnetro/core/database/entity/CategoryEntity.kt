/*
 * Holds a category's code, name and count, with cachedAt defaulting to construction time in epoch
 * milliseconds.
 */
package com.talnetro.core.database.entity

data class CategoryEntity(
    val code: String,
    val name: String,
    val count: Int,
    val cachedAt: Long = System.currentTimeMillis(),
)
