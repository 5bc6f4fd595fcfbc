/*
 * Loads one sign and its favourite flag in two coroutines started at creation, exposing both
 * through a read-only view of signState. It also handles favourite toggling and speech for the
 * sign code taken from the route.
 */
package app.alphabet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.FavoriteRepository
import app.repository.TtsPreferences
import app.repository.DictionaryRepository
import app.speech.SpeechEngine
import app.transliteration.LocaleStrings
import app.transliteration.MessageBus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * One sign of the dictionary (route DictionarySign), with its favourite flag and pronunciation.
 */
@HiltViewModel
class SignViewModel @Inject constructor(
    internal val savedState: SavedStateHandle,
    internal val strings: LocaleStrings,
    internal val toastController: MessageBus,
    internal val audioPlayer: SpeechEngine,
    internal val repository: DictionaryRepository,
    internal val ttsPreferences: TtsPreferences,
    internal val userRepository: FavoriteRepository,
) : ViewModel() {

    /** The code of the route's sign. */
    internal val signCode: String = savedState.get<String>("code").orEmpty()

    internal val signState = MutableStateFlow(SignDetailUiState())
    val state = signState.asStateFlow()

    /**
     * Set to true before a toggle coroutine starts, so further toggleFavorite calls do nothing
     * while it stays true.
     */
    internal var isTogglingFavorite = false

    init {
        viewModelScope.launch { loadSign() }
        viewModelScope.launch { checkFavorite() }
    }

    /**
     * Does nothing while the state holds no sign, and passes the flag as read here instead of
     * reading it again inside the coroutine.
     */
    fun toggleFavorite() {
        if (!isTogglingFavorite) {
            val sign = signState.value.sign
            if (sign != null) {
                val isFavorite = signState.value.isFavorite
                isTogglingFavorite = true
                viewModelScope.launch { toggleFavorite(isFavorite, sign) }
            }
        }
    }

    fun speak() {
        // Uses the route code even if the sign has not loaded yet; a route without a code gives
        // the empty string.
        viewModelScope.launch { playSignTts(signCode) }
    }
}
