package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One page of the dictionary; page is 1-based. */
@Serializable
data class DictionaryResponse(
    val signs: List<SignDetailDto> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    @SerialName("total_pages") val totalPages: Int = 0,
)
