/*
 * Drives the chat view model that TestServices builds against the StubServer, one test per path.
 * The first feeds it a recorded file and checks that the transcript and the chat reply end up as a
 * user message and an assistant message. The second uses up a signed-up account's scans for the
 * day and checks that a typed question is refused with the quota text and leaves no messages. Both
 * tests collect the texts the message bus emits into toasts through chat(), which subscribes
 * before the view model exists. Both then wait on the main looper while the asynchronous work
 * runs.
 */
package app.chat

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.api.ScanApi
import app.api.TestApi
import app.di.TestServices
import app.glyph.model.MessageRole
import app.runMainLooperUntil
import com.google.firebase.auth.FirebaseAuth
import com.talnetro.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Holds the text of each message the bus emits. JUnit makes a new test-class instance per
     * test, so the list starts empty every time.
     */
    private val toasts = mutableListOf<String>()

    @Before
    fun setUp() {
        // the Auth stand-in keeps its user for the default app across tests
        FirebaseAuth.getInstance().signOut()
    }

    /** The view model as SwitchingProvider builds it (id 1); the messages it shows are kept in toasts. */
    private fun chat(services: TestServices): ChatViewModel {
        // Dispatchers.Unconfined runs the collector on the calling thread up to its first
        // suspension, so it is already subscribed when the view model is built on the next line.
        CoroutineScope(Dispatchers.Unconfined).launch { services.messageBus.messages.collect { toasts += it.text } }
        return services.viewModel(1)
    }

    @Test
    fun aRecordingIsTranscribedAskedAndItsReplyReadAloud() {
        TestServices().let { services ->
            val vm = chat(services)
            // The bytes follow a fixed generated pattern, so every run sends the same file content
            // to the transcription.
            val recording = File(context.cacheDir, "stt_1.ogg").apply { writeBytes(ByteArray(20_000) { (it % 251).toByte() }) }
            vm.viewModelScope.launch { vm.importFile(recording) }
            // This check runs straight after launch and relies on viewModelScope's
            // Dispatchers.Main.immediate running importFile on this thread until it first
            // suspends.
            assertTrue(vm.uiState.value.isProcessing)
            // signed out, the quota can't be read, which doesn't hold the question back
            runMainLooperUntil { context.getString(R.string.chat_requesting_tts) in toasts && !vm.uiState.value.isSpeaking }

            // The expected texts come from calling the same speech source again with the same file
            // and language. The assertion therefore holds only if it answers the same input the
            // same way.
            val spoken = runBlocking { services.speechRemoteSource.transcribe(recording, "en").getOrThrow() }
            val reply = runBlocking { services.speechRemoteSource.sendChat(spoken).getOrThrow() }
            // The messages must be exactly two, in order: the transcript as USER, then the reply
            // as ASSISTANT.
            assertEquals(listOf(MessageRole.USER to spoken, MessageRole.ASSISTANT to reply), vm.uiState.value.messages.map { it.role to it.content })
            assertFalse(vm.uiState.value.isProcessing)
        }
    }

    @Test
    fun aQuestionPastTodaysQuotaIsRefused() {
        TestServices().let { services ->
            TestApi.signUp("quota")
            val scanApi = TestApi.create<ScanApi>()
            val image = ByteArray(30_000) { (it % 251).toByte() }.toRequestBody("image/jpeg".toMediaType())
            runBlocking {
                // Five scans under the new account use up the day. The expected error below
                // carries that same 5 as its format argument.
                repeat(5) { scanApi.scan(MultipartBody.Part.createFormData("image", "s.jpg", image), "wall".toRequestBody()) }
            }
            val vm = chat(services)
            vm.viewModelScope.launch { vm.sendText("What does G17 mean?") }
            // The test waits on error rather than on isProcessing, since the refusal shows only
            // through error.
            runMainLooperUntil { vm.uiState.value.error != null }
            assertEquals(context.getString(R.string.quota_exceeded_today, 5), vm.uiState.value.error)
            // The refused question is not kept as a user message.
            assertEquals(emptyList<Any>(), vm.uiState.value.messages)
        }
    }
}
