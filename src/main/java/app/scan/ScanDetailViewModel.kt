package app.scan

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.FavoriteRepository
import app.repository.ReadingRepository
import app.speech.SpeechEngine
import app.speech.ui.PlaybackState
import app.transliteration.LocaleStrings
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The scan screen: a photo picked as a file or a content Uri is checked against the daily limit,
 * turned upright and shrunk, read on the server (or on the device when the server is unreachable),
 * saved with a thumbnail and shown with its speak buttons.
 */
@HiltViewModel
class ScanDetailViewModel @Inject constructor(
    internal val readingRepository: ReadingRepository,
    internal val favoriteRepository: FavoriteRepository,
    internal val speechEngine: SpeechEngine,
    internal val strings: LocaleStrings,
    internal val appContext: Context,
) : ViewModel() {

    val state = MutableStateFlow(ScanUiState())

    /** The running scan; a new one cancels it. */
    var scanJob: Job? = null

    /** Messages for the screen to show as toasts while it is open. */
    val toastChannel = MutableSharedFlow<ShowToast>(extraBufferCapacity = 4)

    /** Keys of the speak buttons whose server audio has finished. */
    internal val ttsCompletions = Channel<String>(Channel.UNLIMITED)

    init {
        viewModelScope.launch {
            for (key in ttsCompletions) state.update { it.copy(ttsStates = it.ttsStates - key) }
        }
    }

    fun onFileSelected(file: File) {
        scanJob?.cancel()
        scanJob = viewModelScope.launch { processScanJob(file) }
    }

    /** Back to a fresh screen for the next photo. */
    fun scanAgain() {
        state.value = ScanUiState()
    }

    /** Speaks one section of the result; [key] names its button. */
    fun speak(key: String, text: String, locale: String) {
        state.update { it.copy(ttsStates = it.ttsStates + (key to PlaybackState.LOADING)) }
        viewModelScope.launch { speakTextJob(key, text, locale) }
    }

    internal fun speakLocally(key: String, text: String) {
        state.update { it.copy(ttsStates = it.ttsStates - key) }
        speechEngine.speakLocally(text, 1f)
    }
}

/** Copies the picked image into the cache and scans the copy. */
suspend fun importUri(viewModel: ScanDetailViewModel, uri: Uri) {
    val file = File(viewModel.appContext.cacheDir, "import_${System.currentTimeMillis()}.jpg")
    withContext(Dispatchers.IO) {
        viewModel.appContext.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
    }
    viewModel.onFileSelected(file)
}
