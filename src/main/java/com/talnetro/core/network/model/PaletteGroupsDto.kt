package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/**
 * The "groups" of a [PaletteResponse]; nothing reads its fields yet.
 */
@Serializable
class PaletteGroupsDto
