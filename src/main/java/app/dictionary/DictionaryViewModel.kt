package app.dictionary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.update.UpdateChecker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Whether the installed app is current, has an update or must be updated; checked once, null
 * until the check answers or when it fails.
 */
@HiltViewModel
class DictionaryViewModel @Inject constructor(
    private val updateChecker: UpdateChecker,
) : ViewModel() {

    private val _status = MutableStateFlow<UpdateChecker.Status?>(null)
    val status = _status.asStateFlow()

    init {
        viewModelScope.launch { updateChecker.check().onSuccess { _status.value = it } }
    }
}
