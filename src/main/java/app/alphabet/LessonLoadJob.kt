/*
 * Fetches one lesson in the view model's language and publishes it, or the failure message,
 * through lessonState.
 */
package app.alphabet

import kotlinx.coroutines.flow.update

internal suspend fun LessonViewModel.loadLesson(lessonId: String) {
    // Clears any earlier error before the fetch starts.
    lessonState.update { it.copy(isLoading = true, error = null) }
    repository.getLesson(languageCode, lessonId)
        .onSuccess { lesson -> lessonState.update { it.copy(lesson = lesson, isLoading = false) } }
        .onFailure { e -> lessonState.update { it.copy(isLoading = false, error = e.message) } }
}
