package app.glyph.model

/**
 * How far the reader got in one story.
 */
data class StoryProgress(
    val storyId: String,
    val chapterIndex: Int,
    val glyphsLearned: List<String>,
    val score: Int,
    val completed: Boolean,
)
