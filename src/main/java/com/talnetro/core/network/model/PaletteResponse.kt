/*
 * Serializable wrapper for palette groups, falling back to PaletteGroupsDto() when the field is
 * absent.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class PaletteResponse(
    val groups: PaletteGroupsDto = PaletteGroupsDto(),
)
