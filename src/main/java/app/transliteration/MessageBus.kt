package app.transliteration

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.atomic.AtomicLong

/** What a message tells the user: it picks the message's colour and icon. */
enum class MessageType { Success, Error, Info }

/** One message; [id] tells two messages with the same text apart. */
data class UiMessage(val text: String, val type: MessageType, val id: Long)

/**
 * The app's message bus: view models post short messages, and the app shell shows each one as a
 * toast while it collects [messages].
 */
class MessageBus {
    private val ids = AtomicLong()
    private val _messages = MutableSharedFlow<UiMessage>(extraBufferCapacity = 16)

    val messages: SharedFlow<UiMessage> = _messages.asSharedFlow()

    /** Never suspends; a message posted while no one collects is dropped. */
    fun show(text: String, type: MessageType) {
        _messages.tryEmit(UiMessage(text, type, ids.incrementAndGet()))
    }
}
