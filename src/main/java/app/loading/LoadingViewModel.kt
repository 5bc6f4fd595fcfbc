package app.loading

import androidx.lifecycle.ViewModel
import app.preferences.PreferencesDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The view model of the start screens; it holds the settings store and no state of its own. */
@HiltViewModel
class LoadingViewModel @Inject constructor(
    val preferences: PreferencesDataStore,
) : ViewModel()
