package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/**
 * The "groups" of a [PaletteResponse]; the app reads none of its fields.
 */
@Serializable
class PaletteGroupsDto
