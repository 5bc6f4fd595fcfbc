package app.scan

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ReadingRepository
import app.speech.SpeechEngine
import app.speech.ui.PlaybackState
import app.transliteration.LocaleStrings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A saved scan's page (route ScanResult(scanId)): its reading, and a speak button per section.
 */
@HiltViewModel
class ScanResultViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val scanRepository: ReadingRepository,
    internal val audioPlayer: SpeechEngine,
    internal val strings: LocaleStrings,
) : ViewModel() {

    /** The route's scanId; an unreadable one finds no scan. */
    internal val scanId: Int = savedStateHandle.get<String>("scanId")?.toIntOrNull() ?: -1

    internal val _uiState = MutableStateFlow(ScanResultUiState())
    val uiState: StateFlow<ScanResultUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch { loadScanResult() }
    }

    /** Speaks [text] for the button [key] in the voice of [langCode]. */
    fun speak(key: String, text: String, langCode: String) {
        _uiState.update { it.copy(ttsStates = it.ttsStates + (key to PlaybackState.LOADING)) }
        viewModelScope.launch { loadTtsAudio(key, text, langCode) }
    }

    internal fun fallbackToLocalVoice(key: String, text: String) {
        _uiState.update { it.copy(ttsStates = it.ttsStates + (key to PlaybackState.IDLE)) }
        audioPlayer.speakLocally(text, 1f)
    }
}
