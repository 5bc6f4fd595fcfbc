/*
 * Checks the speech remote source's streamed chat against the test server. A reply arrives in
 * several chunks whose joined text equals the non-streamed reply. A landmark id steers the answer.
 * A refused message makes collecting the stream throw.
 */
package app.repository

import app.di.TestServices
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeechRemoteSourceTest {

    @Test
    fun chatStreamYieldsTheReplyInChunks() = runBlocking {
        TestServices().let { services ->
            val remote = services.speechRemoteSource
            val chunks = remote.sendChatStream("What does G17 mean?", "session-1", null).toList()
            assertTrue(chunks.size > 1)
            // Joining with no separator must rebuild the reply exactly, so the chunks carry their
            // own spacing.
            assertEquals(remote.sendChat("What does G17 mean?").getOrThrow(), chunks.joinToString(""))
            // Passing a landmark id as the third argument makes the reply open with that
            // landmark's name.
            assertTrue(remote.sendChatStream("When was it built?", "session-1", "karnak-temple").toList().joinToString("").startsWith("Karnak Temple"))

            // the server refuses an empty message, and the stream fails
            assertTrue(runCatching { remote.sendChatStream(" ", "session-1", null).toList() }.isFailure)
        }
    }
}
