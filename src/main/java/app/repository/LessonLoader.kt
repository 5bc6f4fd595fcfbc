/*
 * Fetches one lesson by number within a course and converts the response into a Lesson. Signs go
 * through SignMappers, example and practice words are copied field by field, and the neighbouring
 * lessons are reduced to their level numbers. A non-success status throws ApiException naming the
 * lesson number.
 */
package app.repository

import app.glyph.model.ExampleWord
import app.glyph.model.Lesson
import app.glyph.model.PracticeWord
import com.talnetro.core.data.ApiException

class LessonLoader(
    private val repository: DictionaryRepository,
    private val lessonNumber: Int,
    private val courseId: String,
) {
    suspend fun load(): Lesson {
        val response = repository.api.fetchLesson(lessonNumber, courseId)
        if (!response.isSuccessful) throw ApiException("Failed to load lesson $lessonNumber: ${response.code()}")
        // The body is asserted non-null, so a successful response with no body fails with a
        // NullPointerException rather than ApiException.
        val data = response.body()!!
        return Lesson(
            level = data.level,
            title = data.title,
            subtitle = data.subtitle,
            description = data.description,
            tip = data.tip,
            introParagraphs = data.introParagraphs,
            signs = data.signs.map { SignMappers.detailToModel(it) },
            exampleWords = data.exampleWords.map {
                ExampleWord(
                    hieroglyphs = it.hieroglyphs,
                    codes = it.codes,
                    transliteration = it.transliteration,
                    translation = it.translation,
                    highlightCodes = it.highlightCodes,
                    speechText = it.speechText
                )
            },
            practiceWords = data.practiceWords.map {
                PracticeWord(
                    hieroglyphs = it.hieroglyphs,
                    transliteration = it.transliteration,
                    translation = it.translation,
                    hint = it.hint,
                    speechText = it.speechText,
                )
            },
            prevLessonNumber = data.prevLesson?.level,
            nextLessonNumber = data.nextLesson?.level,
            totalLessons = data.totalLessons,
        )
    }
}
