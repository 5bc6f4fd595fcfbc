package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Brabetia dictionary. [initialTab] selects the tab to open on; [prefillGlyph]
 * optionally pre-fills a glyph.
 */
@Serializable
@SerialName("com.talnetro.app.navigation.Route.Dictionary")
data class Dictionary(val initialTab: Int = 0, val prefillGlyph: String? = null) : Route
