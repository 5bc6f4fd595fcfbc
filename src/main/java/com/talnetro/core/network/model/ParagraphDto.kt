package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/** One narration block of a chapter. */
@Serializable
data class ParagraphDto(val text: BilingualText = BilingualText())
