package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.safeApiCall
import app.preferences.PreferencesDataStore
import app.repository.FavoriteRepository
import app.repository.AuthRepository
import app.settings.SettingsUiState
import app.transliteration.LocaleStrings
import com.talnetro.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Profile and settings: the user's name, the password, speech, story prefetch and deleting the account. The screen's
 * handlers (app.navigation.ActionBridge, RunnableBridge) update [state] and call the members below.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    val localSource: AuthRepository,
    val userRepository: FavoriteRepository,
    val preferences: PreferencesDataStore,
    val strings: LocaleStrings,
) : ViewModel() {

    val state = MutableStateFlow(SettingsUiState())

    /** Set when the screen first asks for [refresh], which then runs once per view model. */
    var refreshed = false

    /** Loads the profile from the server and the stored speech and prefetch settings. */
    suspend fun refresh() {
        val profile = localSource.loadCurrentUser()
        val enabled = preferences.audioEnabled.first()
        val speechRate = preferences.speechSpeed.first()
        val prefetchStories = preferences.prefetchStories.first()
        state.update {
            it.copy(
                profile = profile.getOrNull() ?: it.profile, error = profile.exceptionOrNull()?.message,
                enabled = enabled, speechRate = speechRate, prefetchStories = prefetchStories,
            )
        }
    }

    /** Saves [name] as the profile's name on the server; editing ends once it is saved. */
    suspend fun save(name: String) {
        userRepository.updateProfile(name, null).fold(
            onSuccess = { user -> state.update { it.copy(profile = user, isEditingName = false, isSaving = false) } },
            onFailure = { e -> state.update { it.copy(isSaving = false, error = e.message) } },
        )
    }

    /** Changes the password from [current] to [new]; the fields are cleared once it is changed. */
    suspend fun changePassword(current: String, new: String) {
        safeApiCall { localSource.authSource.changePassword(current, new) }.fold(
            onSuccess = {
                state.update {
                    it.copy(
                        isChangingPassword = false, currentPassword = "", password = "",
                        message = strings.getString(R.string.settings_password_changed),
                    )
                }
            },
            onFailure = { e -> state.update { it.copy(isChangingPassword = false, error = e.message) } },
        )
    }

    /** Speech on or off. */
    fun setEnabled(enabled: Boolean) {
        state.update { it.copy(enabled = enabled) }
        viewModelScope.launch { preferences.set(PreferencesDataStore.AUDIO_ENABLED, enabled) }
    }

    suspend fun applySpeechRate(rate: Float) {
        preferences.set(PreferencesDataStore.SPEECH_SPEED, rate)
    }

    /** Stores the prefetch switch; the app schedules or cancels the daily prefetch work as it changes. */
    fun setPrefetchStories(enabled: Boolean) {
        state.update { it.copy(prefetchStories = enabled) }
        viewModelScope.launch { preferences.set(PreferencesDataStore.PREFETCH_STORIES, enabled) }
    }

    /** The delete-account dialog opened or closed: an error of an earlier attempt goes with it. */
    suspend fun onDeleteDialogChanged(show: Boolean) {
        state.update { it.copy(error = null) }
    }

    /**
     * Deletes the account: its profile on the server, then its Firebase user, which signs it out.
     * A refusal closes the dialog with the error, and the account stays; true once it is deleted.
     */
    suspend fun deleteAccount(): Boolean {
        val deleted = userRepository.deleteAccount().mapCatching { response ->
            check(response.isSuccessful) { "Failed to delete the account: HTTP ${response.code()}" }
            localSource.authSource.deleteUser()
        }
        deleted.onFailure { e -> state.update { it.copy(showDeleteDialog = false, error = e.message) } }
        return deleted.isSuccess
    }
}
