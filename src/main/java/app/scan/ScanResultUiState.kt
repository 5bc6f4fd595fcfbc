package app.scan

import app.glyph.model.ScanResult
import app.speech.ui.PlaybackState

/**
 * A button key missing from ttsStates has never been set to PLAYING or IDLE.
 */
data class ScanResultUiState(
    val result:     ScanResult?              = null,
    val isLoading:  Boolean               = true,
    val error:      String?               = null,
    /** Per-button TTS playback state, keyed by button key. */
    val ttsStates:  Map<String, PlaybackState> = emptyMap(),
)
