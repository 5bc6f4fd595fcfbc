package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/** Speech-to-text result; text is null when nothing was recognised. */
@Serializable
data class TranscribeResponse(val text: String? = null)
