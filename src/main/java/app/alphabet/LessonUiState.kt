/*
 * State for one lesson load: the lesson, a loading flag and an error message.
 */
package app.alphabet

import app.glyph.model.Lesson

data class LessonUiState(
    val lesson: Lesson? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
