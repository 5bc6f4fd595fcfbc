/*
 * Holds the dashboard screen state in one MutableStateFlow, which the UI reads through a read-only
 * view and which coroutine classes in this package write back into. Construction starts a reload
 * and also a separate stream that copies the current user into the state. Each reload cancels the
 * load still running, so only the newest load writes its results. A removal changes the state only
 * after the repository reports success.
 */
package com.talnetro.landmark

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.glyph.model.UserStats
import app.transliteration.LocaleStrings
import app.repository.FavoriteRepository
import app.repository.AuthRepository

@HiltViewModel
class DashboardViewModel @Inject constructor(
    val userRepository: FavoriteRepository,
    val authRepository: AuthRepository,
    val strings: LocaleStrings,
    ) : ViewModel() {
    /**
     * Keeps only the most recent reload job, so the next reload can cancel it.
     */
    var loadJob: Job? = null
    val state = MutableStateFlow(
        DashboardState(null, UserStats(0, 0, 0, 0), emptyList(), emptyList(), emptyList(), "landmark", false, null)
    )
    val stateFlow: StateFlow<DashboardState> = state.asStateFlow()

    init {
        reload()
        // This job is not stored in loadJob, so reload never cancels the current-user stream.
        viewModelScope.launch(block = InitialLoadCoroutine(this))
    }

    fun reload() {
        loadJob?.cancel()
        // The refreshing flag is set and any old error is cleared before the new job starts, so
        // the UI shows the refresh even while the previous job is being cancelled.
        state.update { it.copy(isRefreshing = true, error = null) }
        loadJob = viewModelScope.launch(block = ReloadCoroutine(this))
    }

    /** Removes a saved glyph; it leaves the list once the server has removed it. */
    fun removeEntry(glyph: String, transliteration: String) {
        viewModelScope.launch(block = RemoveEntryCoroutine(this, glyph, transliteration))
    }
}
