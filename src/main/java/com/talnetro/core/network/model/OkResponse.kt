package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

/** Generic {"ok": true} response. */
@Serializable
data class OkResponse(val ok: Boolean = true)
