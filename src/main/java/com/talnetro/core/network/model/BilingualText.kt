/*
 * Serializable pair of strings; each decodes to empty when its JSON key is missing.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BilingualText(
    val en: String = "",
    val ar: String = ""
)
