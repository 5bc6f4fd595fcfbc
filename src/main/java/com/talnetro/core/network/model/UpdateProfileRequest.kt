/*
 * Request body that sets the user's profile name, serialized as JSON.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileRequest(val name: String)
