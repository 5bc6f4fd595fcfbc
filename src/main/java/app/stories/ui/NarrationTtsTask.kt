package app.stories.ui

import app.logging.AppLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlin.coroutines.resume

class NarrationTtsTask(
    private val viewModel: StoryViewModel,
    private val text: String,
    private val language: String,
    private val continuation: CancellableContinuation<Boolean>,
) {
    suspend fun run() {
        viewModel.repository.synthesizeSpeech(text, language)
            .onSuccess { bytes ->
                if (bytes != null) {
                    // Playback resumes the narration loop when it ends, whether it completed or failed
                    val onFinished = { continuation.resume(true) }
                    viewModel.audioPlayer.play(
                        bytes = bytes,
                        prefix = "story_tts_",
                        onDone = onFinished,
                        onError = onFinished,
                    )
                } else {
                    // With no audio, a fresh Job is parked in localTtsJob and this coroutine waits
                    // until that Job is completed or cancelled.
                    viewModel.localTtsJob = Job()
                    viewModel._uiState.update { it.copy(localTtsText = text) }
                    viewModel.localTtsJob?.join()
                    viewModel.localTtsJob = null
                    // Guarded because the continuation may already be cancelled; cancelling it
                    // also cancels localTtsJob, which ends the join.
                    if (continuation.isActive) continuation.resume(true)
                }
            }
            .onFailure { e ->
                AppLogger.error(e, "Narration TTS failed; falling back to local TTS")
                // Same local fallback as a null result, so narration goes on after a synthesis
                // error.
                viewModel.localTtsJob = Job()
                viewModel._uiState.update { it.copy(localTtsText = text) }
                viewModel.localTtsJob?.join()
                viewModel.localTtsJob = null
                if (continuation.isActive) continuation.resume(true)
            }
    }
}
