/*
 * Keeps the converter page's state in one public MutableStateFlow and sends its input to
 * repository.write. Each send uses a session id fixed for the life of the view model.
 */
package app.alphabet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.DictionaryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dictionary's converter: writes a word in hieroglyphs.
 */
@HiltViewModel
class ConverterViewModel @Inject constructor(
    internal val repository: DictionaryRepository,
) : ViewModel() {

    val state = MutableStateFlow(ConverterUiState())

    /** The writing session of this converter. */
    private val sessionId = UUID.randomUUID().toString()

    fun onInputChange(input: String) {
        state.update { it.copy(input = input) }
    }

    fun convert() {
        val current = state.value
        // Only non-blank input with no send in progress starts a send, and that send uses the
        // snapshot read here.
        if (!current.input.isBlank() && !current.isSending) {
            viewModelScope.launch { send(current) }
        }
    }

    fun clear() {
        // Empties input, result and error but keeps isSending, so a send still running later
        // writes its result or error into the cleared state.
        state.update { it.copy("", null, it.isSending, null) }
    }

    private suspend fun send(current: ConverterUiState) {
        state.update { it.copy(isSending = true, error = null) }
        repository.write(current.input, sessionId)
            .onSuccess { result -> state.update { it.copy(result = result, isSending = false) } }
            .onFailure { e -> state.update { it.copy(isSending = false, error = e.message) } }
    }
}
