package app.alphabet

import app.glyph.model.Sign

/**
 * UI state for the Alphabet screen.
 */
data class AlphabetUiState(
    /** List of alphabet signs. */
    val signs: List<Sign> = emptyList(),
    /** Whether data is loading. */
    val isLoading: Boolean = false,
    /** Total number of lessons available. */
    val lessonCount: Int = 0,
)
