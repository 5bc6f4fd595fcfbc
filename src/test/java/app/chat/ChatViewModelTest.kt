package app.chat

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.api.AudioApi
import app.api.ChatApi
import app.api.ScanApi
import app.api.TestApi
import app.di.TestServices
import app.glyph.model.MessageRole
import app.network.ApiClient
import app.repository.SpeechRemoteSource
import app.runMainLooperUntil
import app.tts.TtsCache
import com.google.firebase.auth.FirebaseAuth
import com.talnetro.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val toasts = mutableListOf<String>()

    @Before
    fun setUp() {
        // the Auth stand-in keeps its user for the default app across tests
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * The view model as SwitchingProvider builds it (id 1), on the general guide's route, or with the
     * component's singletons around another [remote]; the messages it shows are kept in toasts.
     */
    private fun chat(services: TestServices, remote: SpeechRemoteSource? = null): ChatViewModel {
        CoroutineScope(Dispatchers.Unconfined).launch { services.scanRequest.messages.collect { toasts += it.text } }
        val c = services.component
        return if (remote == null) services.viewModel(1) else ChatViewModel(
            remote, services.favoriteRepository, c.provider34.get() as ChatRepository, services.preferenceKeys, services.speechEngine,
            services.scanRequest, services.localeStrings, c.provider3.get() as CoroutineScope, SavedStateHandle(),
        )
    }

    private fun ChatViewModel.ask(question: String) {
        setDraft(question)
        sendMessage()
        runMainLooperUntil { !uiState.value.isLoading }
    }

    @Test
    fun aMessageStreamsItsReplyIntoOneAssistantMessageThatTheHistoryKeeps() {
        TestServices().let { services ->
            val vm = chat(services)
            vm.setDraft("What does G17 mean?")
            vm.sendMessage()
            // the draft is taken at once, and the reply streams into a placeholder after the question
            assertEquals("", vm.uiState.value.inputText)
            assertEquals(listOf(MessageRole.USER, MessageRole.ASSISTANT), vm.uiState.value.messages.map { it.role })
            runMainLooperUntil { !vm.uiState.value.isLoading }

            val messages = vm.uiState.value.messages
            assertEquals("What does G17 mean?", messages[0].content)
            val whole = runBlocking { services.speechRemoteSource.sendChat("What does G17 mean?").getOrThrow() }
            assertEquals(listOf(MessageRole.USER to "What does G17 mean?", MessageRole.ASSISTANT to whole), messages.map { it.role to it.content })
            assertFalse(messages[1].isStreaming)
            runMainLooperUntil { ChatRepository(context).fetchSessionMessages(vm.sessionId) == messages }
            runBlocking { vm.loadHistory() }
            assertEquals(listOf("What does G17 mean?" to 2), vm.uiState.value.sessions.map { it.title to it.messageCount })
            assertTrue(vm.uiState.value.showHistory)
        }
    }

    @Test
    fun anUnreachableServerLeavesTheNoReplyTextAndRetryAsksAgain() {
        TestServices().let { services ->
            val down = TestApi.retrofit(TestApi.downUrl())
            val remote = SpeechRemoteSource(
                down.create(ChatApi::class.java), down.create(AudioApi::class.java), TtsCache(context),
                down.callFactory() as OkHttpClient, ApiClient.json(), down.baseUrl().toString(),
            )
            val vm = chat(services, remote)
            vm.ask("Who built Karnak?")
            val (question, reply) = vm.uiState.value.messages
            assertEquals(context.getString(R.string.error_chat_no_reply), reply.content)
            assertNotNull(vm.uiState.value.error)
            assertEquals(question.id, vm.uiState.value.retryId)
            assertTrue(context.getString(R.string.error_chat_failed) in toasts)

            // the failed exchange gives way to a new one for the same question
            vm.retry()
            runMainLooperUntil { !vm.uiState.value.isLoading }
            val again = vm.uiState.value.messages
            assertEquals(listOf("Who built Karnak?", context.getString(R.string.error_chat_no_reply)), again.map { it.content })
            assertNotEquals(question.id, again[0].id)
        }
    }

    @Test
    fun aNewConversationStartsWithTheGreetingAloneInANewSession() {
        TestServices().let { services ->
            val vm = chat(services)
            vm.viewModelScope.launch(block = ChatLoadTask(vm))
            runMainLooperUntil { vm.sessionId.isNotEmpty() }
            val first = vm.sessionId
            vm.ask("Tell me about the ankh")
            runMainLooperUntil { ChatRepository(context).fetchSessionMessages(first) != null }

            // as the "new conversation" action does: the reply stops, the chat empties and restarts
            vm.responseJob?.cancel()
            vm.resetConversation()
            assertEquals(emptyList<Any>(), vm.uiState.value.messages)
            vm.viewModelScope.launch(block = ChatRestartTask(vm))
            runMainLooperUntil { vm.uiState.value.messages.isNotEmpty() }
            val greeting = vm.uiState.value.messages.single()
            assertEquals(MessageRole.ASSISTANT to context.getString(R.string.chat_assistant_greeting), greeting.role to greeting.content)
            assertNotEquals(first, vm.sessionId)
            assertEquals(vm.sessionId, ChatRepository(context).currentSession)
            // the last conversation's question is offered again, and the history opens it again
            assertEquals(listOf("Tell me about the ankh"), vm.uiState.value.suggestions)
            runBlocking { vm.loadSessionMessages(first) }
            assertEquals(first, vm.sessionId)
            assertEquals("Tell me about the ankh", vm.uiState.value.messages.first().content)
        }
    }

    @Test
    fun aRecordingIsTranscribedAskedAndItsReplyReadAloud() {
        TestServices().let { services ->
            val vm = chat(services)
            val recording = File(context.cacheDir, "stt_1.ogg").apply { writeBytes(ByteArray(20_000) { (it % 251).toByte() }) }
            vm.viewModelScope.launch { vm.importFile(recording) }
            assertTrue(vm.uiState.value.isProcessing)
            // signed out, the quota can't be read, which doesn't hold the question back
            runMainLooperUntil { context.getString(R.string.chat_requesting_tts) in toasts && !vm.uiState.value.isSpeaking }

            val spoken = runBlocking { services.speechRemoteSource.transcribe(recording, "en").getOrThrow() }
            val reply = runBlocking { services.speechRemoteSource.sendChat(spoken).getOrThrow() }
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
                repeat(5) { scanApi.scan(MultipartBody.Part.createFormData("image", "s.jpg", image), "wall".toRequestBody()) }
            }
            val vm = chat(services)
            vm.viewModelScope.launch { vm.sendText("What does G17 mean?") }
            runMainLooperUntil { vm.uiState.value.error != null }
            assertEquals(context.getString(R.string.quota_exceeded_today, 5), vm.uiState.value.error)
            assertEquals(emptyList<Any>(), vm.uiState.value.messages)
        }
    }
}
