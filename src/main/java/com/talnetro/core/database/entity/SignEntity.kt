/*
 * Describes a sign with its glyph, transliteration, description, type and category codes and
 * names, plus nullable reading and pronunciation fields. Example usages and related signs are held
 * as JSON text. Only cachedAt has a default, which is set when the object is constructed.
 */
package com.talnetro.core.database.entity

data class SignEntity(
    val code: String,
    val glyph: String,
    val transliteration: String,
    val description: String,
    val type: String,
    val typeName: String,
    val category: String,
    val categoryName: String,
    val reading: String?,
    val isPhonetic: Boolean,
    val funFact: String?,
    val speechText: String?,
    val pronunciationSound: String?,
    val pronunciationExample: String?,
    val logographicValue: String?,
    val determinativeClass: String?,
    val exampleUsagesJson: String?,
    val relatedSignsJson: String?,
    val cachedAt: Long = System.currentTimeMillis(),
)
