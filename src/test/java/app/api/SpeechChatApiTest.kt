/*
 * Checks the speech and chat endpoints. speak returns WAV bytes that grow with the text, and
 * transcribe gives a repeatable three-word text for the same audio. chat answers either in one
 * body or as a server-sent event stream whose chunks join into the same reply.
 */
package app.api

import com.talnetro.core.network.model.ChatRequest
import com.talnetro.core.network.model.ChatStreamChunk
import com.talnetro.core.network.model.SpeakRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeechChatApiTest {

    @Test
    fun speechIsWavAsLongAsTheTextAndTranscriptionFollowsTheAudio() = runBlocking {
        val api = TestApi.create<AudioApi>()
        val short = api.speak(SpeakRequest("ankh", "en", surface = "pronunciation"))
        assertEquals(200, short.code())
        val shortWav = short.body()!!.bytes()
        val longWav = api.speak(SpeakRequest("ankh means life", "en")).body()!!.bytes()
        // WAV data starts with the RIFF tag.
        assertEquals("RIFF", String(shortWav, 0, 4))
        assertTrue(longWav.size > shortWav.size)
        // Text that is only a space yields 204, with no audio.
        assertEquals(204, api.speak(SpeakRequest(" ", "en")).code())

        fun audio(size: Int) = MultipartBody.Part.createFormData("audio", "a.wav", ByteArray(size) { it.toByte() }.toRequestBody("audio/wav".toMediaType()))
        val text = api.transcribe(audio(20_000), "en".toRequestBody("text/plain".toMediaType())).body()!!.text!!
        // Identical 20 000-byte uploads give the same transcript.
        assertEquals(3, text.split(" ").size)
        assertEquals(text, api.transcribe(audio(20_000), "en".toRequestBody("text/plain".toMediaType())).body()!!.text)
    }

    @Test
    fun chatAnswersWithTheLandmarksFactsWholeOrStreamed() = runBlocking {
        val api = TestApi.create<ChatApi>()
        val request = ChatRequest("When was it built?", "session-1", landmark = "karnak-temple")
        val reply = api.chat(request).body()!!.text
        assertTrue(reply.startsWith("Karnak Temple is in Luxor"))
        // Without a landmark, a question about a sign code is answered with the sign's meaning.
        assertTrue(api.chat(ChatRequest("What does G17 mean?", "session-1")).body()!!.text.contains("owl"))

        // Each event is a line that starts with "data: ". The last one is the [DONE] marker, and
        // the others decode as ChatStreamChunk, whose texts joined give the whole reply.
        val events = api.streamChat(request).string().lines().filter { it.startsWith("data: ") }.map { it.removePrefix("data: ") }
        assertEquals("[DONE]", events.last())
        assertEquals(reply, events.dropLast(1).joinToString("") { Json.decodeFromString(ChatStreamChunk.serializer(), it).text })
    }
}
