package app.chat.ui

import android.media.MediaRecorder
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.ChatState
import app.glyph.model.ChatMessage
import app.glyph.model.MessageRole
import app.compose.call
import app.theme.ColorTokens
import app.ui.ActionLambda
import app.ui.widgets.TypingIndicator
import com.talnetro.app.R
import kotlinx.coroutines.CoroutineScope

/** Brings the message list to the newest message. */
@Composable
fun ScrollToBottomButton(scope: CoroutineScope, listState: LazyListState, state: ChatState) {
    SmallFloatingActionButton(ActionLambda(scope, listState, state, 5) as () -> Unit) {
        Icon(Icons.Filled.KeyboardArrowDown, stringResource(R.string.chat_scroll_to_bottom))
    }
}

/**
 * One message: the user's on the right, the guide's on the left, the reply still coming as the
 * typing dots. The guide's can be copied ([onCopy]); the user's asked again ([onAskAgain]).
 * Under a question whose reply failed ([showError]) while the error stands, the retry marker
 * asks again ([onRetry]) or puts the error away ([onDismissError]).
 */
@Composable
fun MessageItem(
    message: ChatMessage,
    isSelected: Boolean,
    isTouched: Boolean,
    isLastAssistant: Boolean,
    hasError: Boolean,
    showError: Boolean,
    onDismissError: () -> Unit,
    onCopy: () -> Unit,
    onAskAgain: (() -> Unit)?,
    onRetry: () -> Unit,
    modifier: Modifier?,
) {
    val isUser = message.role == MessageRole.USER
    Column(
        (modifier ?: Modifier).fillMaxWidth(),
        horizontalAlignment = if (isUser) Alignment.End else Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (onAskAgain != null) {
                IconButton(onAskAgain) { Icon(Icons.Filled.Refresh, stringResource(R.string.chat_ask_again), tint = ColorTokens.muted) }
            }
            val background = when {
                isUser -> ColorTokens.primary
                isSelected || isTouched -> ColorTokens.goldAccent
                else -> ColorTokens.cardBackground
            }
            Column(
                Modifier.widthIn(max = 300.dp).background(background, RoundedCornerShape(16.dp)).padding(12.dp),
            ) {
                if (message.content.isEmpty() && message.isStreaming) {
                    TypingIndicator()
                } else {
                    Text(message.content, color = if (isUser) ColorTokens.onPrimary else ColorTokens.textPrimary)
                }
            }
            if (!isUser && !message.isStreaming) {
                IconButton(onCopy) { Icon(Icons.Filled.ContentCopy, stringResource(R.string.chat_copy), tint = ColorTokens.muted) }
            }
        }
        if (showError && hasError) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onRetry) { Text(stringResource(R.string.message_retry), color = ColorTokens.error) }
                TextButton(onDismissError) { Text(stringResource(R.string.chat_dismiss_error), color = ColorTokens.muted) }
            }
        }
    }
}

/** A suggestion of the chat's row (kind 0): a chip that asks its text. */
class SuggestionChipContent(val items: List<*>, val onSelect: Function1<*, *>, val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? = (composer as Composer).call {
        val text = items[index as Int] as String
        SuggestionChip(StringCallback(onSelect as (Any?) -> Any?, text, kind) as () -> Unit, { Text(text) })
    }
}

/**
 * Hears the recognizer out: [onListening] tells whether it listens, [onText] gets the best match of
 * what was said.
 */
class SpeechListener(private val onListening: (Any?) -> Any?, private val onText: (Any?) -> Any?) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {
        onListening(true)
    }

    override fun onResults(results: Bundle?) {
        onListening(false)
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.takeIf { it.isNotBlank() }?.let(onText)
    }

    override fun onError(error: Int) {
        onListening(false)
    }

    override fun onBeginningOfSpeech() = Unit

    override fun onRmsChanged(rmsdB: Float) = Unit

    override fun onBufferReceived(buffer: ByteArray?) = Unit

    override fun onEndOfSpeech() = Unit

    override fun onPartialResults(partialResults: Bundle?) = Unit

    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}

/** Silences the device voice and lets it go when the chat leaves the screen. */
class TtsDisposable(private val tts: TextToSpeech, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        tts.stop()
        tts.shutdown()
    }
}

/** Lets the speech recognizer go when the chat leaves the screen; no recording is left running. */
class RecognizerDisposable(private val recognizer: SpeechRecognizer, private val state: MutableState<Any?>) : DisposableEffectResult {
    override fun dispose() {
        recognizer.destroy()
        (state.value as? MediaRecorder)?.release()
        state.value = null
    }
}
