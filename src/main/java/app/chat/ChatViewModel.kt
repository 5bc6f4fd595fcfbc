package app.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.glyph.model.ChatMessage
import app.glyph.model.MessageRole
import app.logging.AppLogger
import app.repository.FavoriteRepository
import app.repository.TtsPreferences
import app.repository.SpeechRemoteSource
import app.speech.SpeechEngine
import app.transliteration.LocaleStrings
import app.transliteration.MessageBus
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The chat guide, general or about the landmark whose slug the ChatLandmark route gives. Replies
 * stream in with a 60 s limit; conversations are kept on the device as sessions; a voice recording
 * is transcribed and asked, and its reply read aloud.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    internal val remote: SpeechRemoteSource,
    internal val favorites: FavoriteRepository,
    internal val repository: ChatRepository,
    internal val settings: TtsPreferences,
    internal val tts: SpeechEngine,
    internal val messageBus: MessageBus,
    internal val strings: LocaleStrings,
    private val appScope: CoroutineScope,
    savedState: SavedStateHandle,
) : ViewModel() {

    val uiState = MutableStateFlow(ChatState(chatMode = savedState.get<String>("slug")))

    /** The session being continued; empty until ensureSession picks one. */
    internal var sessionId = ""

    /** The reply streaming in, if any. */
    var responseJob: Job? = null

    /** Continues the session the device keeps, or starts a new one. */
    internal suspend fun ensureSession() {
        if (sessionId.isNotEmpty()) return
        sessionId = repository.currentSession ?: UUID.randomUUID().toString()
        repository.setSession(sessionId)
    }

    /** Sends the draft; a blank draft, or one sent while a reply is coming, is ignored. */
    fun sendMessage() {
        val text = uiState.value.inputText.trim()
        if (text.isEmpty() || uiState.value.isLoading) return
        uiState.update { it.copy(inputText = "") }
        send(text)
    }

    /**
     * Adds [text] as the user's message and an empty assistant reply that streams in. A reply that
     * fails or times out marks the message for retry. The conversation is kept once the reply ends.
     */
    private fun send(text: String): Job {
        val question = ChatMessage(UUID.randomUUID().toString(), MessageRole.USER, text)
        val replyId = UUID.randomUUID().toString()
        uiState.update {
            it.copy(
                messages = it.messages + question + ChatMessage(replyId, MessageRole.ASSISTANT, "", isStreaming = true),
                isLoading = true,
                error = null,
                retryId = null,
            )
        }
        return viewModelScope.launch {
            ensureSession()
            awaitReplyTimeout(text, replyId)
            if (uiState.value.error != null) uiState.update { it.copy(retryId = question.id) }
            val sid = sessionId
            val messages = uiState.value.messages
            // Kept on the app scope, so closing the chat right away still keeps it.
            appScope.launch(Dispatchers.IO) { repository.saveMessages(sid, messages) }
        }.also { responseJob = it }
    }

    /** Sends again the message whose reply failed, else the last question. */
    fun retry() {
        val messages = uiState.value.messages
        val message = messages.firstOrNull { it.id == uiState.value.retryId }
            ?: messages.lastOrNull { it.role == MessageRole.USER } ?: return
        retry(message)
    }

    /** Asks [message] again: it and what follows it give way to the new question and reply. */
    fun retry(message: ChatMessage) {
        val index = uiState.value.messages.indexOfFirst { it.id == message.id }
        if (index < 0 || uiState.value.isLoading) return
        uiState.update { it.copy(messages = it.messages.take(index)) }
        send(message.content)
    }

    /** Asks [text] (a voice question or a suggestion) once the daily quota allows it. */
    suspend fun sendText(text: String) = checkQuota(text)

    /** Asks [text] and reads the reply aloud once it has streamed in. */
    internal suspend fun speak(text: String) {
        send(text).join()
        val reply = uiState.value.messages.lastOrNull()
        if (uiState.value.error == null && reply?.role == MessageRole.ASSISTANT) speakMessage(reply)
    }

    /** Transcribes a voice recording in the chosen language and asks its text. */
    suspend fun importFile(file: File) {
        uiState.update { it.copy(isProcessing = true) }
        val result = remote.transcribe(file, uiState.value.language)
        uiState.update { it.copy(isProcessing = false) }
        result
            .onSuccess { text -> if (text.isNotBlank()) sendText(text) }
            .onFailure { e ->
                AppLogger.e(e, "Transcription failed")
                uiState.update { it.copy(error = e.message) }
            }
    }

    /** Empties the conversation on screen; the restart that follows opens a new session. */
    fun resetConversation() {
        responseJob = null
        uiState.update { it.copy(messages = emptyList(), inputText = "", isLoading = false, error = null, retryId = null) }
    }

    /** Clears the chat: the next message starts a new session; the kept conversations stay. */
    fun reset() {
        responseJob?.cancel()
        resetConversation()
        sessionId = ""
        viewModelScope.launch { resetChatJob() }
    }

    /** Stops the reply that is streaming in; the text so far stays. */
    fun stop() {
        responseJob?.cancel()
        uiState.update { state -> state.copy(isLoading = false, messages = state.messages.map { it.copy(isStreaming = false) }) }
    }

    /** Opens the history: the kept conversations, the latest first. */
    suspend fun loadHistory() {
        val sessions = repository.fetchSessions()
        uiState.update { it.copy(sessions = sessions, showHistory = true) }
    }

    /** Opens a kept conversation from the history; it goes on in its own session. */
    fun openSession(sid: String) {
        viewModelScope.launch { loadSessionMessages(sid) }
    }

    /** Clears the chat and forgets every kept conversation. */
    fun clearAll() {
        reset()
        uiState.update { it.copy(sessions = emptyList(), showHistory = false) }
        appScope.launch(Dispatchers.IO) { repository.clearAll() }
    }

    fun setDraft(text: String) = uiState.update { it.copy(inputText = text) }

    fun selectLang(language: String) = uiState.update { it.copy(language = language) }

    fun setTitle(title: String) = uiState.update { it.copy(title = title) }

    fun setSubtitle(subtitle: String) = uiState.update { it.copy(subtitle = subtitle) }

    fun setStreaming(streaming: Boolean) = uiState.update { it.copy(isStreaming = streaming) }

    fun clearError() = uiState.update { it.copy(error = null) }

    /** Closes the history and the text shown in place of audio. */
    fun dismiss() = uiState.update { it.copy(showHistory = false, ttsFallbackText = null) }

    // The chat screen's lifecycle: a reply being read aloud stops when the screen is left.
    fun onStart() = Unit

    fun onResume() = Unit

    fun onPause() = tts.release()

    fun onStop() = tts.release()
}

/** Opens the chat: makes sure a session exists. */
class ChatLoadTask(private val viewModel: ChatViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.initSession()
}

/** Starts a new conversation: a new session, the greeting and the suggestions. */
class ChatRestartTask(private val viewModel: ChatViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendMessageJob()
}
