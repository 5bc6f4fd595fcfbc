/*
 * Tracks progress for one story: the chapter index, learned glyphs as JSON text, the score, a
 * completion flag and a caller-supplied update time.
 */
package com.talnetro.core.database.entity

data class StoryProgressEntity(
    val storyId: String,
    val chapterIndex: Int,
    val glyphsLearnedJson: String,
    val score: Int,
    val completed: Boolean,
    val updatedAt: Long,
)
