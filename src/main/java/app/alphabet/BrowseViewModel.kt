package app.alphabet

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.glyph.model.Sign
import app.repository.FavoriteRepository
import app.repository.TtsPreferences
import app.repository.DictionaryRepository
import app.speech.SpeechEngine
import app.transliteration.LocaleStrings
import app.transliteration.MessageBus
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BrowseViewModel @Inject constructor(
    internal val savedState: SavedStateHandle,
    internal val strings: LocaleStrings,
    internal val toastController: MessageBus,
    internal val audioPlayer: SpeechEngine,
    internal val repository: DictionaryRepository,
    internal val ttsPreferences: TtsPreferences,
    internal val userRepository: FavoriteRepository,
) : ViewModel() {

    internal var loadJob: Job? = null
    internal var searchJob: Job? = null

    /**
     * Restores category, type and query from saved state so the screen survives process death. A
     * missing query becomes "" rather than null.
     */
    internal val uiStateFlow = MutableStateFlow(
        BrowseUiState(
            selectedCategory = savedState.get<String?>("category"),
            selectedType     = savedState.get<String?>("type"),
            searchQuery      = savedState.get<String?>("query") ?: "",
        )
    )
    val uiState = uiStateFlow.asStateFlow()

    internal val alphabetStateFlow = MutableStateFlow(AlphabetUiState(emptyList(), false, 5))
    val alphabetState = alphabetStateFlow.asStateFlow()

    init {
        viewModelScope.launch { loadCategories() }
        loadPage(1)
        viewModelScope.launch { loadFavorites() }
    }

    // ── Signs ─────────────────────────────────────────────────────────────────

    fun loadPage(page: Int) {
        // Further pages are dropped while a page or a reset is loading, so repeated scroll
        // triggers fetch each page once and a reset's job is never lost.
        if (page > 1 && (uiStateFlow.value.isLoadingMore || loadJob?.isActive == true)) return
        // Page 1 is a reset. The pending load is cancelled so stale results cannot land after the
        // fresh ones.
        if (page == 1) loadJob?.cancel()
        loadJob = viewModelScope.launch {
            fetchPage(page)
        }
    }

    /** The next page, unless the last one is shown or a load is running. */
    fun loadMore() {
        val current = uiStateFlow.value
        val page = current.page
        // Stops at the last page and while a load is running.
        if (page < current.totalPages && !current.isLoading) {
            loadPage(page + 1)
        }
    }

    // ── Filters ───────────────────────────────────────────────────────────────

    /** Each keystroke restarts the debounce, so a query typed fast loads once. */
    fun onSearchQueryChange(query: String) {
        savedState["query"] = query
        uiStateFlow.update { it.copy(searchQuery = query) }
        searchJob?.cancel()
        searchJob = viewModelScope.launch { debounceSearch(query) }
    }

    /** Picking the selected category again, or null, clears the filter. */
    fun selectCategory(category: String?) {
        val selected = category.takeIf { it != uiStateFlow.value.selectedCategory }
        savedState["category"] = selected
        uiStateFlow.update { it.copy(selectedCategory = selected) }
        loadPage(1)
    }

    /** Picking the selected type again clears the filter. */
    fun selectType(type: String) {
        val selected = type.takeIf { it != uiStateFlow.value.selectedType }
        savedState["type"] = selected
        uiStateFlow.update { it.copy(selectedType = selected) }
        loadPage(1)
    }

    // ── Alphabet ──────────────────────────────────────────────────────────────

    fun loadAlphabet() {
        viewModelScope.launch { loadAlphabetState() }
    }

    // ── Sign selection ────────────────────────────────────────────────────────

    fun selectSign(sign: Sign?) {
        uiStateFlow.update { it.copy(selectedSign = sign) }
    }

    fun clearSelection() = selectSign(null)

    internal var isSpeechPending = false

    fun speakSign(text: String) {
        // Calls made while an earlier one is still fetching its audio are ignored.
        if (isSpeechPending) return
        isSpeechPending = true
        viewModelScope.launch { speak(text) }
    }

    override fun onCleared() {
        // Frees the speech engine when the ViewModel goes away.
        audioPlayer.release()
    }

    internal val currentLanguageCode: String
        get() {
            val locales = AppCompatDelegate.getApplicationLocales()
            // Prefers the first app-chosen locale, then the system default. Any "ar" language maps
            // to "ar", and every other language, such as "fr", maps to "en".
            val locale = if (locales.isEmpty) null else locales[0]
            val lang = (locale ?: Locale.getDefault()).language
            return if (lang.startsWith("ar")) "ar" else "en"
        }

    private companion object
}
