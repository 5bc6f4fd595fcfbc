package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The signed-in user's profile as the server keeps it. */
@Serializable
data class UserProfileDto(
    @SerialName("user_id") val userId: String,
    val email: String,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("preferred_lang") val preferredLang: String = "en",
    val tier: String = "free",
    @SerialName("auth_provider") val authProvider: String = "password",
    @SerialName("email_verified") val emailVerified: Boolean = false,
    @SerialName("avatar_url") val avatarUrl: String? = null,
)
