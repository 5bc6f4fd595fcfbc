package app.identify

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.glyph.model.Landmark
import app.logging.AppLogger
import app.network.safeApiCall
import app.repository.LandmarkRepository
import app.repository.toggleFavorite
import app.transliteration.LocaleStrings
import com.talnetro.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The landmark list, page by page, filtered by type and city and searched by name; offline it
 * shows the landmarks cached on the device.
 */
@HiltViewModel
class ExploreViewModel @Inject constructor(
    internal val savedState: SavedStateHandle,
    internal val strings: LocaleStrings,
    internal val landmarkRepository: LandmarkRepository,
) : ViewModel() {

    /** The type, city and search are kept in the saved state, so they survive process death. */
    val state = MutableStateFlow(
        ExploreUiState(
            selectedCategory = savedState.get<String?>("category"),
            selectedCity = savedState.get<String?>("city"),
            searchQuery = savedState.get<String?>("query") ?: "",
        )
    )

    private var searchJob: Job? = null

    init {
        startSearch()
        viewModelScope.launch {
            landmarkRepository.fetchCategories().onSuccess { (types, cities) -> state.update { it.copy(categories = types, cities = cities) } }
        }
        viewModelScope.launch {
            landmarkRepository.fetchRecommendations().onSuccess { groups -> state.update { it.copy(recommendations = groups) } }
        }
        viewModelScope.launch {
            landmarkRepository.favoriteIdsState.collect { ids -> state.update { it.copy(favoriteIds = ids) } }
        }
        viewModelScope.launch { landmarkRepository.refreshFavorites() }
    }

    /** Shows one type; choosing the chosen type again shows them all. */
    fun selectCategory(category: String) {
        val next = category.takeIf { it != state.value.selectedCategory }
        savedState["category"] = next
        state.update { it.copy(selectedCategory = next) }
        refresh()
    }

    /** Shows one city; choosing the chosen city again shows them all. */
    fun selectCity(city: String) {
        val next = city.takeIf { it != state.value.selectedCity }
        savedState["city"] = next
        state.update { it.copy(selectedCity = next) }
        refresh()
    }

    fun updateSearch(query: String) {
        savedState["query"] = query
        state.update { it.copy(searchQuery = query) }
        refresh()
    }

    /** The next page, unless one is loading or the last is shown. */
    fun loadMore() {
        val current = state.value
        if (!current.isLoadingMore && current.page < current.totalPages) {
            state.update { it.copy(isLoadingMore = true) }
            viewModelScope.launch(block = ExploreLoadMoreTask(this, current))
        }
    }

    /** The list again from its first page. */
    fun refresh() {
        state.update { it.copy(results = emptyList(), page = 1, isLoading = true) }
        startSearch()
    }

    /** Loads the first page under the current filters; a load still running is dropped. */
    fun startSearch() {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            fetchPage(state.value, 1)
                .onSuccess { page ->
                    state.update { it.copy(results = page, page = 1, totalPages = totalPagesAfter(1, page), isLoading = false, error = null) }
                }
                .onFailure { e ->
                    AppLogger.e(e, "Failed to load landmarks")
                    state.update { it.copy(isLoading = false, error = strings.getString(R.string.landmark_load_failed)) }
                }
        }
    }

    fun toggleFavorite(landmark: Landmark) {
        val isFavorite = landmark.slug in state.value.favoriteIds
        viewModelScope.launch {
            safeApiCall { landmarkRepository.toggleFavorite(landmark.slug, isFavorite) }.onFailure { e ->
                AppLogger.e(e, "Failed to change favourite ${landmark.slug}")
                state.update { it.copy(error = strings.getString(R.string.favorite_update_failed)) }
            }
        }
    }

    /** Page [page] (from 1) under the filters of [filters]. */
    internal suspend fun fetchPage(filters: ExploreUiState, page: Int) =
        landmarkRepository.fetchLandmarkPage(
            filters.searchQuery.ifBlank { null }, filters.selectedCategory, filters.selectedCity, page - 1, PAGE_SIZE,
        )

    internal companion object {
        const val PAGE_SIZE = 10

        /** The server gives no total: a full page means another may follow. */
        fun totalPagesAfter(page: Int, loaded: List<Landmark>) = if (loaded.size < PAGE_SIZE) page else page + 1
    }
}
