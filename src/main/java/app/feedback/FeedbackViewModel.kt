package app.feedback

import androidx.lifecycle.ViewModel
import app.glyph.model.FeedbackData
import app.repository.FeedbackRepository
import app.transliteration.LocaleStrings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The feedback form. The form's handlers (app.navigation.ActionBridge, RunnableBridge) edit
 * [_state], check the title and description, and call [submit].
 */
@HiltViewModel
class FeedbackViewModel @Inject constructor(
    val repository: FeedbackRepository,
    val strings: LocaleStrings,
) : ViewModel() {

    val _state = MutableStateFlow(FeedbackUiState())

    /** Sends the form as it was when submitted; once it is sent the form starts empty again. */
    suspend fun submit(snapshot: FeedbackUiState) {
        repository.submitFeedback(FeedbackData(snapshot.title, snapshot.description, snapshot.fullName, snapshot.phone)).fold(
            onSuccess = { _state.value = FeedbackUiState() },
            onFailure = { e -> _state.update { it.copy(isSubmitting = false, error = e.message) } },
        )
    }
}
