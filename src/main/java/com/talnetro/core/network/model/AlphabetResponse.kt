package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/** The uniliteral signs, in alphabet order. */
@Serializable
data class AlphabetResponse(val signs: List<SignDetailDto> = emptyList())
