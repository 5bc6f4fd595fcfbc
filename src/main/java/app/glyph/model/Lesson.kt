package app.glyph.model

/**
 * One lesson of the course; the neighbouring lesson numbers are null at either end.
 */
data class Lesson(
    val level: Int,
    val title: String,
    val subtitle: String,
    val description: String,
    val tip: String?,
    val introParagraphs: List<String>,
    val signs: List<Sign>,
    val exampleWords: List<ExampleWord>,
    val practiceWords: List<PracticeWord>,
    val prevLessonNumber: Int?,
    val nextLessonNumber: Int?,
    val totalLessons: Int,
)
