/*
 * Starts three jobs at creation: it loads the detail, it watches the favourite ids and it
 * refreshes the favourites. The detail and the favourite flag reach DetailUiState through separate
 * updates, so either may arrive first. A favourite tap hands the loaded item and the current flag
 * to LandmarkFavoriteTask, which writes back only an error; the heart itself changes only through
 * the favourite-ids flow.
 */
package app.identify

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import app.repository.LandmarkRepository
import app.transliteration.LocaleStrings
import com.talnetro.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A landmark's page (route LandmarkDetail(slug)), from the server in the app's language or from
 * the copy cached for offline use, with its favourite toggle.
 */
@HiltViewModel
class LandmarkDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val strings: LocaleStrings,
    internal val landmarkRepository: LandmarkRepository,
) : ViewModel() {

    /** The landmark's slug. */
    val id: String = savedStateHandle.get<String>("slug").orEmpty()

    /**
     * isLoading starts true, so the page shows loading until the detail load below succeeds or
     * fails.
     */
    val state = MutableStateFlow(DetailUiState())

    init {
        viewModelScope.launch {
            landmarkRepository.loadLandmarkDetail(id)
                .onSuccess { detail -> state.update { it.copy(item = detail, isLoading = false) } }
                .onFailure { e ->
                    AppLogger.e(e, "Failed to load landmark $id")
                    // On failure item stays null, which makes toggleFavorite return without doing
                    // anything.
                    state.update { it.copy(isLoading = false, error = strings.getString(R.string.landmark_load_failed)) }
                }
        }
        // Follows every change to the favourites, from any screen.
        viewModelScope.launch {
            landmarkRepository.favoriteIdsState.collect { ids -> state.update { it.copy(isFavorite = ids.contains(id)) } }
        }
        viewModelScope.launch { landmarkRepository.refreshFavorites() }
    }

    fun selectTab(index: Int) {
        state.update { it.copy(selectedTab = index) }
    }

    fun toggleFavorite() {
        // Taps before the detail has loaded are ignored; the flag is read at tap time and decides
        // add or remove.
        val item = state.value.item ?: return
        viewModelScope.launch(block = LandmarkFavoriteTask(this, item, state.value.isFavorite))
    }
}
