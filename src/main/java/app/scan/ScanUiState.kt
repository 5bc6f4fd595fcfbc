/*
 * Holds the scan screen's state: scanStep tracks progress through one scan, and ttsStates maps
 * each spoken text key to its playback state.
 */
package app.scan

import app.glyph.model.ScanResult
import app.speech.ui.PlaybackState

data class ScanUiState(
    val cameraActive: Boolean = true,
    val scanStep: ScanStep = ScanStep.IDLE,
    val result: ScanResult? = null,
    val savedScanId: Int? = null,
    val error: String? = null,
    val isLoading: Boolean = false,
    val ttsStates: Map<String, PlaybackState> = emptyMap(),
)

/** The steps of one scan, in order. */
enum class ScanStep { IDLE, DETECTING, CLASSIFYING, DONE }
