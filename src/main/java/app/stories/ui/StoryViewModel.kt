package app.stories.ui

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.glyph.model.StoryParagraph
import app.repository.StoryRepository
import app.speech.SpeechEngine
import app.transliteration.LocaleStrings
import app.transliteration.MessageType
import app.transliteration.MessageBus
import com.talnetro.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The story reader for the StoryReader route's story: its chapters as pages, their interactions
 * answered and checked on the server, progress saved and restored, the chapter narrated paragraph
 * by paragraph, and each chapter's scene image.
 */
@HiltViewModel
class StoryViewModel @Inject constructor(
    internal val repository: StoryRepository,
    internal val toasts: MessageBus,
    internal val audioPlayer: SpeechEngine,
    internal val strings: LocaleStrings,
    private val appScope: CoroutineScope,
    internal val preferences: SharedPreferences,
    savedState: SavedStateHandle,
) : ViewModel() {

    internal val storyId: String = checkNotNull(savedState["storyId"])

    internal val _uiState = MutableStateFlow(ReaderUiState())
    val uiState = _uiState.asStateFlow()

    /** Held while a paragraph waits for the device voice; completing it lets narration go on. */
    internal var localTtsJob: CompletableJob? = null
    internal var narrationJob: Job? = null
    private var imageJob: Job? = null

    init {
        viewModelScope.launch { StoryLoader(this@StoryViewModel).run() }
        viewModelScope.launch { StoryRefresher(this@StoryViewModel).run() }
    }

    /** Moves to chapter [page] and saves the progress; outside the story nothing happens. */
    fun goToPage(page: Int) {
        if (page !in 0 until _uiState.value.chapterCount) return
        stopNarration()
        // Answers are keyed by their index in the chapter, so another chapter starts without them.
        _uiState.update { it.copy(currentChapter = page, interactionResults = emptyMap(), interactionAnswers = emptyMap(), writeInputs = emptyMap()) }
        loadSceneImage()
        // Saved on the app scope, so leaving the reader at once still keeps it.
        appScope.launch { PageProgressSaver(this@StoryViewModel).run() }
    }

    fun prevChapter() = goToPage(_uiState.value.currentChapter - 1)

    fun nextChapter() = goToPage(_uiState.value.currentChapter + 1)

    /** Starts the story over: score, learned glyphs and answers are cleared. */
    fun restartStory() {
        _uiState.update {
            it.copy(score = 0, glyphsLearned = emptySet(), interactionResults = emptyMap(), interactionAnswers = emptyMap(), writeInputs = emptyMap())
        }
        goToPage(0)
    }

    /** Answers interaction [index] with [answerId] (a choice, a glyph or a written word); the result is checked and saved. */
    fun submitAnswer(index: Int, answerId: String) {
        _uiState.update { it.copy(interactionAnswers = it.interactionAnswers + (index to answerId)) }
        viewModelScope.launch {
            InteractionSubmitter(this@StoryViewModel, index, answerId).run()
            PageStateSaver(this@StoryViewModel).run()
        }
    }

    fun updateWriteInput(index: Int, text: String) =
        _uiState.update { it.copy(writeInputs = it.writeInputs + (index to text)) }

    /** Narrates the chapter from its first paragraph, or stops the narration under way. */
    fun speakChapter() {
        // Acts as a toggle: if speaking or narrating is already set, it stops instead of
        // starting.
        if (!_uiState.value.isSpeaking && !_uiState.value.isNarrating) {
            val chapter = _uiState.value.chapter
            if (chapter != null) {
                val segments = chapter.paragraphs
                // A missing chapter or one without segments leaves every flag untouched.
                if (segments.isNotEmpty()) {
                    // Flags are set before launching, so a second tap during narration
                    // stops it rather than starting again.
                    _uiState.update { it.copy(isNarrating = true, isSpeaking = true, narrationIndex = 0) }
                    val message = strings.getString(R.string.story_narration_started)
                    toasts.show(message, MessageType.Info)
                    narrationJob = viewModelScope.launch { narrate(segments) }
                }
            }
        } else {
            stopNarration()
        }
    }

    suspend fun narrate(segments: List<StoryParagraph>) = NarrationLoop(segments, this).run()

    fun stopNarration() {
        narrationJob?.cancel()
        localTtsJob?.cancel()
        audioPlayer.release()
        _uiState.update { it.copy(isNarrating = false, isSpeaking = false, narrationIndex = -1, localTtsText = null) }
    }

    /** The device voice finished the paragraph it was given; narration goes on. */
    fun onLocalTtsDone() {
        _uiState.update { it.copy(localTtsText = null) }
        localTtsJob?.complete()
    }

    fun dismissLocalTts() = stopNarration()

    fun dismissError() = _uiState.update { it.copy(error = null) }

    /**
     * Shows the current chapter's scene: the image the story gives, else one generated before
     * (kept in preferences), else a new one generated on the server.
     */
    internal fun loadSceneImage() {
        val state = _uiState.value
        val key = imageKey(state.currentChapter)
        val url = state.chapter?.sceneImageUrl ?: preferences.getString(key, null)
        if (url == null) return retryChapterImage()
        imageJob?.cancel()
        _uiState.update { it.copy(sceneImageUrl = url, isLoadingImage = false, imageLoadFailed = false) }
    }

    /** Generates the current chapter's scene image again. */
    fun retryChapterImage() {
        val chapterIndex = _uiState.value.currentChapter
        imageJob?.cancel()
        _uiState.update { it.copy(sceneImageUrl = null, isLoadingImage = true, imageLoadFailed = false) }
        imageJob = viewModelScope.launch { generateChapterImageJob(chapterIndex, imageKey(chapterIndex)) }
    }

    private fun imageKey(chapterIndex: Int) = "chapter_image_${storyId}_$chapterIndex"
}
