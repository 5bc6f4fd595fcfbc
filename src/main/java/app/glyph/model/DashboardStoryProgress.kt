package app.glyph.model

/**
 * Per-story progress as shown on the dashboard.
 */
data class DashboardStoryProgress(
    val storyId: String,
    val chapterIndex: Int,
    val glyphsLearned: Int,
    val score: Int,
    val completed: Boolean,
)
