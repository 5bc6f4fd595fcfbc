/*
 * Decodes a reply about a chapter's image, where a missing image_url stays null.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChapterImageResponse(
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("status") val status: String = "",
)
