package app.lessons.ui

/** A lesson entry for the Lessons screen. */
data class LessonInfo(
    val level: Int,
    val title: String,
    val description: String,
)
