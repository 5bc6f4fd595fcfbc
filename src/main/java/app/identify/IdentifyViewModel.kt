package app.identify

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.glyph.model.IdentifyMatch
import app.glyph.model.IdentifyResult
import app.logging.AppLogger
import app.repository.FavoriteRepository
import app.repository.LandmarkRepository
import app.transliteration.LocaleStrings
import com.talnetro.app.R
import com.talnetro.core.network.model.IdentifyResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The identify screen: a photo, picked as a content Uri or taken as a bitmap, is copied into the
 * cache and sent to the server, which names the landmark in it.
 */
@HiltViewModel
class IdentifyViewModel @Inject constructor(
    internal val landmarkRepository: LandmarkRepository,
    internal val favoriteRepository: FavoriteRepository,
    internal val strings: LocaleStrings,
    internal val appContext: Context,
) : ViewModel() {

    val state = MutableStateFlow(IdentifyUiState())

    /** The last photo, which identify() sends again on a retry. */
    private var photo: File? = null
    private var identifyJob: Job? = null

    init {
        viewModelScope.launch {
            landmarkRepository.favoriteIdsState.collect { ids -> state.update { it.copy(favoriteIds = ids) } }
        }
    }

    fun onImageSelected(uri: Uri) = usePhoto { file ->
        appContext.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    fun onImageCaptured(bitmap: Bitmap) = usePhoto { file ->
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Sends the last photo; a request still running is dropped. */
    fun identify() {
        val file = photo ?: return
        state.update { it.copy(isLoading = true, result = null, error = null) }
        identifyJob?.cancel()
        identifyJob = viewModelScope.launch {
            landmarkRepository.uploadFile(file)
                .onSuccess { response -> state.update { it.copy(isLoading = false, result = response.toIdentifyResult()) } }
                .onFailure { e ->
                    AppLogger.e(e, "Failed to identify the landmark in ${file.name}")
                    state.update { it.copy(isLoading = false, error = strings.getString(R.string.identify_failed)) }
                }
        }
    }

    /** Back to the picker. */
    fun identifyAnother() {
        identifyJob?.cancel()
        photo = null
        state.update { IdentifyUiState(favoriteIds = it.favoriteIds) }
    }

    private fun usePhoto(write: (File) -> Unit) {
        viewModelScope.launch {
            val file = File(appContext.cacheDir, "identify_${System.currentTimeMillis()}.jpg")
            withContext(Dispatchers.IO) { write(file) }
            photo = file
            identify()
        }
    }
}

/** The server's answer as the result sheet shows it: the best match, then every candidate. */
internal fun IdentifyResponse.toIdentifyResult() = IdentifyResult(
    topMatch = slug?.let { IdentifyMatch(it, name.orEmpty(), confidence, source) },
    matches = top3.map { IdentifyMatch(it.slug, it.name, it.confidence, it.source) },
    source = source,
    agreement = agreement,
    description = description,
    isKnownLandmark = isKnownLandmark,
    isEgyptian = isEgyptian,
)
