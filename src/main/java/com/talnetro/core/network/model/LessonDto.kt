/*
 * Lesson content decoded from JSON: a LessonDto holds its level and texts, the signs it teaches,
 * example and practice words, and references to the neighbouring lessons by level. Besides the
 * lesson's level and title, only each word's hieroglyphs and each reference's level are required.
 * Every other missing key decodes to an empty string or list, or to null for the references.
 */
package com.talnetro.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Lessons ──

/** One lesson; prevLesson and nextLesson are null at either end of the course. */
@Serializable
data class LessonDto(
    val level: Int,
    val title: String,
    val subtitle: String = "",
    val description: String = "",
    val tip: String = "",
    @SerialName("intro_paragraphs") val introParagraphs: List<String> = emptyList(),
    val signs: List<SignDetailDto> = emptyList(),
    @SerialName("example_words") val exampleWords: List<ExampleWordDto> = emptyList(),
    @SerialName("practice_words") val practiceWords: List<PracticeWordDto> = emptyList(),
    @SerialName("prev_lesson") val prevLesson: LessonRefDto? = null,
    @SerialName("next_lesson") val nextLesson: LessonRefDto? = null,
    @SerialName("total_lessons") val totalLessons: Int = 0,
)

/** A word built from the lesson's signs; highlightCodes are the signs the lesson teaches. */
@Serializable
data class ExampleWordDto(
    val hieroglyphs: String,
    val codes: List<String> = emptyList(),
    val transliteration: String = "",
    val translation: String = "",
    @SerialName("highlight_codes") val highlightCodes: List<String> = emptyList(),
    @SerialName("speech_text") val speechText: String = "",
)

/**
 * A word for the learner to practise; hint and speechText decode to empty strings when their keys
 * are absent.
 */
@Serializable
data class PracticeWordDto(
    val hieroglyphs: String,
    val transliteration: String = "",
    val translation: String = "",
    val hint: String = "",
    @SerialName("speech_text") val speechText: String = "",
)

/**
 * Points to another lesson by its level alone, the same Int that Route.Lesson takes.
 */
@Serializable
data class LessonRefDto(val level: Int)
