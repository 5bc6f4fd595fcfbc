/*
 * A landmark's detail page as decoded from JSON: the main record nests images, text sections,
 * child landmarks, a parent landmark and scored recommendations. Snake_case keys map to camelCase
 * fields through @SerialName. On the main record and on each child and parent entry only id and
 * name are required. Any other missing key decodes to null, or to an empty list for categories,
 * relatedParks and relatedPlaces.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A landmark's full page. It is also cached as JSON in the landmarks table, so every field has a
 * default.
 */
@Serializable
data class LandmarkDetailDto(
    val id: String,
    val name: String,
    @SerialName("name_localized") val nameLocalized: String? = null,
    val location: String? = null,
    val period: String? = null,
    val dynasty: String? = null,
    val significance: String? = null,
    val description: String? = null,
    val popularity: Int? = null,
    val categories: List<String> = emptyList(),
    /** Latitude, then longitude. */
    val coordinates: List<Double>? = null,
    @SerialName("scale_reference") val scaleReference: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("original_image_url") val originalImageUrl: String? = null,
    val tags: List<String>? = null,
    @SerialName("tags_translated") val tagsTranslated: List<String>? = null,
    @SerialName("is_featured") val isFeatured: Boolean? = null,
    val images: List<LandmarkImageDto>? = null,
    val sections: List<LandmarkSectionDto>? = null,
    @SerialName("gsr_ref") val gsrRef: String? = null,
    @SerialName("object_ref") val objectRef: String? = null,
    @SerialName("wikidata_id") val wikidataId: String? = null,
    @SerialName("external_link") val externalLink: String? = null,
    @SerialName("related_landmarks") val relatedLandmarks: List<String>? = null,
    @SerialName("related_inscriptions") val relatedInscriptions: List<String>? = null,
    @SerialName("kings_mentioned") val kingsMentioned: List<String>? = null,
    @SerialName("deities_referenced") val deitiesReferenced: List<String>? = null,
    @SerialName("external_references") val externalReferences: List<String>? = null,
    @SerialName("related_parks") val relatedParks: List<String> = emptyList(),
    @SerialName("related_places") val relatedPlaces: List<String> = emptyList(),
    val children: List<LandmarkChildDto>? = null,
    val parent: LandmarkParentDto? = null,
    val recommendations: List<LandmarkRecommendationDto>? = null,
)

/**
 * One image of the landmark: url is required and caption may be absent, so decoding fails on an
 * image entry without a url.
 */
@Serializable
data class LandmarkImageDto(val url: String, val caption: String? = null)

/**
 * A titled block of the landmark's text; title and content have no defaults, so both keys must be
 * present.
 */
@Serializable
data class LandmarkSectionDto(val title: String, val content: String)

/**
 * A landmark contained in this one, given by id and name, with an optional localized name,
 * location and period.
 */
@Serializable
data class LandmarkChildDto(
    val id: String,
    val name: String,
    @SerialName("name_localized") val nameLocalized: String? = null,
    val location: String? = null,
    val period: String? = null,
)

/**
 * The landmark that contains this one; only id and name are required, and the localized name may
 * be null.
 */
@Serializable
data class LandmarkParentDto(
    val id: String,
    val name: String,
    @SerialName("name_localized") val nameLocalized: String? = null,
)

/** A related landmark with its similarity score and the reasons for it. */
@Serializable
data class LandmarkRecommendationDto(
    val id: String,
    val name: String,
    val score: Double = 0.0,
    val reasons: List<String> = emptyList(),
)
