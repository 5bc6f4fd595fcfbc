/*
 * Checks the story endpoints: the list, one story's chapters and interactions, answer checks that
 * record progress for the signed-in user, and chapter images made on demand. Two checks use a
 * plain OkHttpClient, without the app's interceptors, to read the raw JSON and the PNG as the
 * server sends them.
 */
package app.api

import app.network.ApiClient
import com.talnetro.core.network.model.InteractRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoryInteractionApiTest {
    private val api = TestApi.create<InteractionApi>()

    @Test
    fun storiesCarryChaptersButNotTheAnswers() = runBlocking {
        val list = api.getStories()
        assertTrue(list.status.isSuccess())
        // Stories are listed from beginner to advanced.
        assertEquals(listOf("beginner", "intermediate", "advanced"), list.body!!.stories.map { it.difficulty })

        val story = api.getStory("scribes-first-day").body!!
        assertEquals(story.chapterCount, story.chapters.size)
        val question = story.chapters[0].interactions[1]
        assertEquals("glyph_question", question.type)
        assertEquals(listOf("𓈖", "𓂋", "𓅓"), question.options.map { it.glyph })
        // the answers stay on the server
        val raw = OkHttpClient().newCall(Request.Builder().url("${ApiClient.baseUrl()}stories/scribes-first-day").build()).execute()
        assertFalse(raw.body.string().contains("\"answer\""))
        assertEquals(404, api.getStory("nope").status.code)
    }

    @Test
    fun answersAreCheckedAgainstTheStoryAndRecordedAsProgress() = runBlocking {
        TestApi.signUp("reader")
        val id = "journey-of-the-sun"
        // A wrong answer returns the correct one and a hint.
        val wrong = api.interact(id, InteractRequest(0, 1, "G43")).body()!!
        assertFalse(wrong.correct)
        assertEquals("L1", wrong.correctAnswer)
        assertEquals("It is a beetle.", wrong.hint!!.en)

        assertTrue(api.interact(id, InteractRequest(0, 1, "L1")).body()!!.correct)
        // A decision returns the chosen id and its outcome instead of a right or wrong answer.
        val decision = api.interact(id, InteractRequest(1, 0, "spell")).body()!!
        assertEquals("spell", decision.choiceId)
        assertTrue(decision.outcome!!.en.startsWith("The words bind"))
        // writing accepts the glyphs, the codes or the transliteration
        assertTrue(api.interact(id, InteractRequest(1, 1, "D21 D36 N5")).body()!!.correct)
        // A partial answer in another order is wrong.
        assertFalse(api.interact(id, InteractRequest(1, 1, "N5 D21")).body()!!.correct)
        // This story has no chapter at index 4, so the request is refused with 400.
        assertEquals(400, api.interact(id, InteractRequest(4, 0, "x")).code())

        val progress = TestApi.create<FavoritesApi>().fetchProgress().body()!!.single { it.storyId == id }
        assertEquals(1, progress.chapterIndex)
        // glyphsLearned is a JSON array held as a string.
        assertEquals("[\"L1\",\"N5\"]", progress.glyphsLearned)
        assertEquals(3, progress.score)
        assertFalse(progress.completed)
    }

    @Test
    fun chapterImageIsGeneratedThenServedAndLinked() = runBlocking {
        // Before generation, the chapter has no image URL.
        assertNull(api.getStory("gift-of-life").body!!.chapters[1].sceneImageUrl)
        val image = api.generateImage("gift-of-life", 1).body()!!
        assertEquals("ready", image.status)
        val png = OkHttpClient().newCall(Request.Builder().url(image.imageUrl!!).build()).execute()
        assertEquals("image/png", png.header("Content-Type"))
        // Once generated, the story links the chapter to that same image URL.
        assertEquals(image.imageUrl, api.getStory("gift-of-life").body!!.chapters[1].sceneImageUrl)
        // There is no chapter 7, so generation answers 404.
        assertEquals(404, api.generateImage("gift-of-life", 7).code())
    }
}
