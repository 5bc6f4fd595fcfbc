/*
 * Holds the reader screen's state as one immutable snapshot, changed by copying it with new
 * values. The current chapter and the chapter count are not stored but worked out from story and
 * currentChapter.
 */
package app.stories.ui

import app.glyph.model.Chapter
import app.glyph.model.InteractionResult
import app.glyph.model.Story

/** UI state for the reader screen. Interactions are keyed by their index in the chapter. */
data class ReaderUiState(
    val story: Story? = null,
    val currentChapter: Int = 0,
    val isLoading: Boolean = true,
    val error: String? = null,
    val localTtsText: String? = null,
    val sceneImageUrl: String? = null,
    val isLoadingImage: Boolean = false,
    val imageLoadFailed: Boolean = false,
    val interactionResults: Map<Int, InteractionResult> = emptyMap(),
    val interactionAnswers: Map<Int, String> = emptyMap(),
    val writeInputs: Map<Int, String> = emptyMap(),
    val score: Int = 0,
    val glyphsLearned: Set<String> = emptySet(),
    val isSpeaking: Boolean = false,
    val isNarrating: Boolean = false,
    val narrationIndex: Int = -1,
    val showAnnotation: Int? = null,
    val selectedWord: String? = null,
    val selectedGlyph: String? = null,
) {
    /**
     * Null when no story is loaded or the index is out of range; with 3 chapters, currentChapter 3
     * gives null instead of throwing.
     */
    val chapter: Chapter? get() = story?.chapters?.getOrNull(currentChapter)
    /**
     * Zero while story is null.
     */
    val chapterCount: Int get() = story?.chapters?.size ?: 0
}
