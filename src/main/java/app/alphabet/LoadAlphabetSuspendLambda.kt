package app.alphabet

import app.logging.AppLogger
import kotlinx.coroutines.flow.update

/**
 * Loads the alphabet signs, then the total lesson count.
 */
internal suspend fun BrowseViewModel.loadAlphabetState() {
    alphabetStateFlow.update { it.copy(isLoading = true) }
    val lang = currentLanguageCode
    // The lesson count below is fetched even when the alphabet load fails.
    repository.fetchAlphabet(lang)
        .onSuccess { signs -> alphabetStateFlow.update { it.copy(isLoading = false, signs = signs) } }
        .onFailure { e ->
            AppLogger.error(e, "Failed to load alphabet")
            // Signs already loaded stay on failure; only the loading flag clears.
            alphabetStateFlow.update { it.copy(isLoading = false) }
        }
    // Fetch the total lesson count; on failure it stays unchanged.
    val lessonLang = currentLanguageCode
    repository.fetchLesson(1, lessonLang)
        .onSuccess { page -> alphabetStateFlow.update { it.copy(lessonCount = page.totalLessons) } }
}
