/*
 * Reads story paragraphs aloud one at a time, setting narrationIndex before each and waiting until
 * a NarrationTtsTask resumes the suspended continuation. Whatever ends the loop, narration,
 * speaking and the index are reset afterwards.
 */
package app.stories.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import app.glyph.model.StoryParagraph
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale

class NarrationLoop(
    private val paragraphs: List<StoryParagraph>,
    private val viewModel: StoryViewModel,
) {
    suspend fun run() {
    for ((index, para) in paragraphs.withIndex()) {
        // Checked before each paragraph, so switching isNarrating off elsewhere stops narration at
        // the next paragraph boundary.
        if (!viewModel._uiState.value.isNarrating) break
        viewModel._uiState.update { it.copy(narrationIndex = index) }

        // The locale is read again for every paragraph. Arabic text is chosen only when the first
        // app locale, or the device default when none is set, is Arabic and the paragraph's Arabic
        // text is non-blank; otherwise English is used.
        val arabic = (AppCompatDelegate.getApplicationLocales()
            .let { if (it.isEmpty) null else it[0] } ?: Locale.getDefault())
            .language.startsWith("ar")
        val textToSpeak = if (arabic && para.textAr.isNotBlank()) para.textAr else para.textEn
        val language = if (arabic && para.textAr.isNotBlank()) "ar" else "en"

        // Cancelling this wait also cancels the task, with its speech request, and localTtsJob, which
        // releases a task blocked on local TTS.
        val completed = suspendCancellableCoroutine<Boolean> { continuation ->
            val task = viewModel.viewModelScope.launch {
                NarrationTtsTask(viewModel, textToSpeak, language, continuation).run()
            }
            continuation.invokeOnCancellation { task.cancel(); viewModel.localTtsJob?.cancel() }
        }

        if (!completed || !viewModel._uiState.value.isNarrating) break
    }

    viewModel._uiState.update {
        it.copy(
            isNarrating = false,
            isSpeaking = false,
            narrationIndex = -1,
        )
        }
    }
}
