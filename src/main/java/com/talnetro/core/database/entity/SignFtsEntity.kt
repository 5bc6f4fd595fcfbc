/*
 * Every field is nullable and defaults to null, so a partial instance such as SignFtsEntity(code =
 * "A1") is valid. All of these fields also appear in SignEntity.
 */
package com.talnetro.core.database.entity

data class SignFtsEntity(
    val code: String? = null,
    val glyph: String? = null,
    val transliteration: String? = null,
    val description: String? = null,
    val categoryName: String? = null,
    val reading: String? = null,
    val typeName: String? = null,
)
