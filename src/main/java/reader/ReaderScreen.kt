/*
 * Composes the reader from ReaderUiState and forwards navigation, answers and narration requests
 * to its callbacks. When localTtsText is set, a TextToSpeech engine is created for that text. It
 * speaks the text through SpeechEngine, or calls onTtsDone at once if the engine does not start.
 * The engine is shut down when the text changes or leaves composition. The error dialog is emitted
 * after the column, so it is drawn above the screen.
 */
package reader

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.reader.ContentPane
import app.reader.localized
import app.speech.SpeechEngine
import app.stories.ui.ReaderUiState
import app.theme.ColorTokens
import app.ui.screens.ScreenContentLambda
import com.talnetro.app.R

/**
 * The story reader: the top bar with the story's title, back, narration and the reading
 * progress, the chapter ([ContentPane]), the paragraph that the device voice speaks while
 * narrating without server audio, and the error, which [onDismissError] closes.
 */
@Composable
fun ReaderScreen(
    state: ReaderUiState,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onRestart: () -> Unit,
    onSubmit: (Int, String) -> Unit,
    onUpdateInput: (Int, String) -> Unit,
    onSpeak: () -> Unit,
    onRetryImage: () -> Unit,
    onDismissError: () -> Unit,
    onDismissTts: () -> Unit,
    onTtsDone: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxSize()) {
        val story = state.story
        // With no story yet, the title is empty.
        val title = if (story == null) "" else localized(story.titleEn, story.titleAr)
        ScreenContentLambda(state, title, onBack, onSpeak, 1).invoke(currentComposer, 0)
        val text = state.localTtsText
        if (text != null) {
            // The device voice speaks the paragraph, then narration goes on with the next one.
            val context = LocalContext.current
            // Keyed on the text: a new paragraph first disposes the old engine, which stops any
            // speech, and then creates a new one.
            DisposableEffect(text) {
                var voice: TextToSpeech? = null
                // The init callback runs after the engine starts up. On a failed status, onTtsDone
                // is called straight away so narration moves on instead of stalling.
                voice = TextToSpeech(context) { status ->
                    if (status == TextToSpeech.SUCCESS) SpeechEngine(context).speak(voice, text, 1f, onTtsDone) else onTtsDone()
                }
                onDispose { voice.shutdown() }
            }
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // maxLines = 2 limits only what is shown; the whole text is still spoken.
                Text(text, Modifier.weight(1f), color = ColorTokens.textSecondary, maxLines = 2)
                TextButton(onDismissTts) { Text(stringResource(R.string.reader_stop_narration)) }
            }
        }
        // The pane is built from the chapter, the story, the callbacks and the state, then invoked
        // with empty PaddingValues, so it receives no insets from here.
        ContentPane(state.chapter, story, onPrev, onRetryImage, onNext, onRestart, onBack, onSubmit, onUpdateInput, state)(PaddingValues())
    }
    val error = state.error
    // Both the outside tap and the button call onDismissError. The dialog stays until the caller
    // clears state.error.
    if (error != null) {
        AlertDialog(
            onDismissRequest = onDismissError,
            confirmButton = { TextButton(onDismissError) { Text(stringResource(R.string.reader_error_dismiss)) } },
            text = { Text(error) },
        )
    }
}
