package com.talnetro.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The app's navigation destinations: type-safe routes that the nav graph pairs with screens.
 */
sealed interface Route {
    /**
     * Free-form chat destination.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Chat")
    data object Chat : Route

    /**
     * Landmark-scoped chat thread, keyed by the landmark's [slug].
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.ChatLandmark")
    data class ChatLandmark(val slug: String) : Route

    /**
     * Dashboard destination.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Dashboard")
    data object Dashboard : Route

    /**
     * Brabetia dictionary. [initialTab] selects the tab to open on; [prefillGlyph]
     * optionally pre-fills a glyph.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Dictionary")
    data class Dictionary(val initialTab: Int = 0, val prefillGlyph: String? = null) : Route

    /**
     * Single-sign reader, keyed by the sign's [code].
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.DictionarySign")
    data class DictionarySign(val code: String) : Route

    /**
     * Landmark browser.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Explore")
    data object Explore : Route

    /**
     * Feedback screen.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Feedback")
    data object Feedback : Route

    /**
     * Hieroglyphs tab destination.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Hieroglyphs")
    data object Hieroglyphs : Route

    /**
     * Identification screen.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Identify")
    data object Identify : Route

    /**
     * Landing screen. Carries no parameters.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Landing")
    data object Landing : Route

    /**
     * Landmark detail, keyed by the landmark's [slug].
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.LandmarkDetail")
    data class LandmarkDetail(val slug: String) : Route

    /**
     * Lesson screen for one [level].
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Lesson")
    data class Lesson(val level: Int) : Route

    /**
     * First-run onboarding.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Onboarding")
    data object Onboarding : Route

    /**
     * Scan screen.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Scan")
    data object Scan : Route

    /**
     * Scan history list.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.ScanHistory")
    data object ScanHistory : Route

    /**
     * Result detail for a single scan, keyed by [scanId].
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.ScanResult")
    data class ScanResult(val scanId: String) : Route

    /**
     * Settings screen.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Settings")
    data object Settings : Route

    /** Story list. */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Stories")
    data object Stories : Route

    /** Reader for one story, keyed by [storyId]. */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.StoryReader")
    data class StoryReader(val storyId: String) : Route

    /**
     * Welcome screen.
     */
    @Serializable
    @SerialName("com.talnetro.app.navigation.Route.Welcome")
    data object Welcome : Route
}
