package app.chat

import app.glyph.model.ChatMessage

/** UI state of the chat guide. */
data class ChatState(
    val messages: List<ChatMessage> = emptyList(),
    /** The draft in the input field. */
    val inputText: String = "",
    /** True from sending a message until its reply ends. */
    val isLoading: Boolean = false,
    /** Set by the voice capture while it records or listens. */
    val isStreaming: Boolean = false,
    /** True while a recording is being transcribed. */
    val isProcessing: Boolean = false,
    val error: String? = null,
    /** The user message whose reply failed, offered to send again. */
    val retryId: String? = null,
    val selectedId: String? = null,
    val suggestions: List<String> = emptyList(),
    val showHistory: Boolean = false,
    /** The kept conversations, listed by loadHistory. */
    val sessions: List<ChatSession> = emptyList(),
    /** The slug of the landmark the chat is about, or null for the general guide. */
    val chatMode: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    /** The language recordings are transcribed in. */
    val language: String = "en",
    val ttsFallbackText: String? = null,
    val answer: String? = null,
    val isSpeaking: Boolean = false,
    val isTtsLoading: Boolean = false,
    val speakingId: String? = null,
)
