package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.glyph.model.UserStats
import app.repository.FavoriteRepository
import app.repository.ReadingRepository
import app.repository.AuthRepository
import app.repository.StoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The home screen: the user's profile and counters, from the story progress (synced for a
 * signed-in user), the favourites on the server and the scans saved on the device.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    val localSource: AuthRepository,
    val readingRepository: ReadingRepository,
    val storyRepository: StoryRepository,
    val userRepository: FavoriteRepository,
) : ViewModel() {

    val state = MutableStateFlow(HomeUiState())

    init {
        refresh()
    }

    fun refresh() {
        state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val user = localSource.loadCurrentUser()
            val progress = storyRepository.observeProgress().first().values
            val favorites = userRepository.getFavorites()
            val scans = readingRepository.observeScanHistory().first()
            val stories = storyRepository.loadStories().getOrNull().orEmpty()
            val stats = UserStats(
                glyphsLearned = progress.flatMap { it.glyphsLearned }.distinct().size,
                storiesCompleted = progress.count { it.completed },
                favorites = favorites.getOrNull()?.size ?: 0,
                scans = scans.size,
            )
            // The counters that loaded are shown even when the profile or the favourites failed.
            val error = (user.exceptionOrNull() ?: favorites.exceptionOrNull())?.message
            state.update { it.copy(isLoading = false, user = user.getOrNull(), stats = stats, error = error, stories = stories) }
        }
    }
}
