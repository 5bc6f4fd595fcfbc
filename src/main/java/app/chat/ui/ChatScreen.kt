/*
 * Builds the chat screen around one view model. Its state flows into the top bar, the actions
 * sheet and the speech panel, and the user's actions flow back through callbacks bound to that
 * view model. Voice input shares two remembered states across the screen: the running recorder and
 * the recording file. The permission callback, the recognizer's disposal and the panel all receive
 * them. Text-to-speech and the recognizer are each created once per composition and released
 * through disposable effects when the screen leaves.
 */
package app.chat.ui

import android.media.MediaRecorder
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavHostController
import app.chat.ChatViewModel
import app.di.NavigationAction
import app.lambda.TaskDispatcher
import app.navigation.ActionBridge
import app.navigation.RunnableBridge
import app.ui.lambdas.LambdaSwitch
import com.talnetro.app.R
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The chat guide, general or about the landmark of the ChatLandmark route: the top bar with the
 * guide's state, the conversation with its suggestions and input, and the actions sheet. The mic
 * asks by voice, through the device's speech recognizer where there is one, else by a recording
 * that the server transcribes; a reply without the server's audio is read by the device voice.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ChatScreen(navController: NavHostController) {
    // The view model is scoped by Hilt to the navigation entry, so it outlives recompositions and
    // keeps the conversation while the screen stays on the back stack.
    val viewModel = hiltViewModel<ChatViewModel>()
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The same list state drives the auto-scroll effect below and the message list inside the
    // panel, so both act on one scroll position.
    val listState = rememberLazyListState()

    // Keyed on viewModel, this effect runs once and again only if a different view model instance
    // arrives, not on every recomposition.
    LaunchedEffect(viewModel) { TaskDispatcher(0, viewModel, ChatViewModel::class.java, "load", "load()V", 0, 22).invoke() }
    // Each of these four hooks fires on its own lifecycle event, so the view model hears start,
    // resume, pause and stop in the order the activity goes through them.
    LifecycleEventEffect(Lifecycle.Event.ON_START) { TaskDispatcher(0, viewModel, ChatViewModel::class.java, "onStart", "onStart()V", 0, 23).invoke() }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { TaskDispatcher(0, viewModel, ChatViewModel::class.java, "onResume", "onResume()V", 0, 24).invoke() }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) { TaskDispatcher(0, viewModel, ChatViewModel::class.java, "onPause", "onPause()V", 0, 25).invoke() }
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) { TaskDispatcher(0, viewModel, ChatViewModel::class.java, "onStop", "onStop()V", 0, 26).invoke() }
    // A new message brings the list to the newest one.
    LaunchedEffect(state.messages.size) { scrollToLatest(listState, state).invoke(this) }

    // The device voice reads a reply that came without the server's audio, then lets it go.
    val tts = remember { Ref.ObjectRef<TextToSpeech?>().also { it.element = TextToSpeech(context, TtsInitListener(it, 0)) }.element!! }
    // tts is remembered, so this key never changes; the effect is disposed only when the screen
    // leaves composition.
    DisposableEffect(tts, effect = TtsEffectFactory(tts, 0))
    // Keyed on ttsFallbackText, the coroutine restarts whenever that text changes, and the
    // previous run is cancelled first.
    LaunchedEffect(state.ttsFallbackText, block = SpeakTextCoroutine(state, tts, RunnableBridge(4, viewModel), null) as suspend CoroutineScope.() -> Unit)

    // With a recognizer on the device the mic listens; without one it records for the server.
    val recognizer = remember { if (SpeechRecognizer.isRecognitionAvailable(context)) SpeechRecognizer.createSpeechRecognizer(context) else null }
    // Holds the active recorder, or null while none is running; code elsewhere that stops a
    // recording sets it back to null.
    val recorder = remember { mutableStateOf<MediaRecorder?>(null) }
    if (recognizer != null) {
        // recognizer is remembered, so this condition keeps the same value across recompositions
        // and the effect is never added or dropped midway.
        DisposableEffect(recognizer, effect = LambdaSwitch(15, recognizer, recorder) as DisposableEffectScope.() -> DisposableEffectResult)
    }
    // The file the recorder writes into; it is handed on only once recording stops.
    val recording = remember { mutableStateOf<File?>(null) }
    // The result of a RECORD_AUDIO request arrives here as a Boolean. VoiceCapture receives it
    // together with both capture paths and both shared states.
    val permission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        VoiceCapture(recognizer != null, recognizer, ActionBridge(2, viewModel), ActionBridge(7, viewModel), context, recorder, recording, 0) as (Boolean) -> Unit,
    )

    // The top bar's button toggles this flag, and every action in the sheet is wrapped together
    // with it.
    val showActions = remember { mutableStateOf(false) }
    // Resolved here because stringResource works only during composition; the text is then bound
    // as a fixed argument to the callback that sends it.
    val summary = stringResource(R.string.chat_summary_question)
    // The top bar gets whether a previous back stack entry exists, so its back action reflects
    // whether there is anywhere to return to.
    Scaffold(
        topBar = {
            ThemedRowContent(
                state, navController.previousBackStackEntry != null, NavigationAction(navController, 22) as () -> Unit,
                RunnableBridge(2, viewModel) as () -> Unit, { showActions.value = !showActions.value },
            ).invoke()
        },
        bottomBar = {
            Surface(tonalElevation = 3.dp) {
                // The actions sheet is animated in and out by showActions.value, inside a surface
                // that always occupies the bottom bar.
                AnimatedVisibility(
                    showActions.value,
                    Modifier.padding(16.dp),
                    content = chatActionsContent(
                        ResetFlagAction(0, TaskDispatcher(0, viewModel, ChatViewModel::class.java, "newConversation", "newConversation()V", 0, 20) as () -> Any?, showActions) as () -> Unit,
                        ResetFlagAction(0, NavigationAction(navController, 21), showActions) as () -> Unit,
                        ResetFlagAction(0, StringCallback(ActionBridge(2, viewModel), summary, 0), showActions) as () -> Unit,
                        ResetFlagAction(0, RunnableBridge(0, viewModel), showActions) as () -> Unit,
                        ResetFlagAction(0, RunnableBridge(1, viewModel), showActions) as () -> Unit,
                        ResetFlagAction(0, viewModel::clearAll, showActions) as () -> Unit,
                    ),
                )
            }
        },
    ) { padding ->
        SpeechPanel(
            state, ActionBridge(2, viewModel), recognizer, ActionBridge(7, viewModel), ActionBridge(1, viewModel), permission,
            ActionBridge(0, viewModel),
            TaskDispatcher(0, viewModel, ChatViewModel::class.java, "sendMessage", "sendMessage()V", 0, 19) as () -> Unit,
            RunnableBridge(2, viewModel) as () -> Unit, RunnableBridge(3, viewModel) as () -> Unit, RunnableBridge(4, viewModel) as () -> Unit,
            viewModel::openSession, listState, { RunnableBridge(3, viewModel).invoke() }, ActionBridge(4, viewModel),
            TaskDispatcher(0, viewModel, ChatViewModel::class.java, "retry", "retry()V", 0, 21) as () -> Unit,
            scope, recognizer != null, recorder, recording, padding,
        )
    }
}
