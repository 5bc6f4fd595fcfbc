package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Single-sign reader, keyed by the sign's [code].
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.DictionarySign")
data class DictionarySign(val code: String) : Route
