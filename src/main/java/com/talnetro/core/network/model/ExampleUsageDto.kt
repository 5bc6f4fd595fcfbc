package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/** A word that uses a sign. Also stored as JSON in the signs table. */
@Serializable
data class ExampleUsageDto(
    val hieroglyphs: String,
    val transliteration: String,
    val translation: String,
)
