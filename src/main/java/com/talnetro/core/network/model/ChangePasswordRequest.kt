/*
 * Password-change payload whose two properties serialize under the snake_case keys
 * current_password and new_password.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequest(
    @SerialName("current_password") val currentPassword: String,
    @SerialName("new_password") val newPassword: String
)
