/*
 * Checks the dictionary, alphabet, lesson, category and writing endpoints against StubServer
 * through the app's Retrofit interfaces. getDictionary and getSign return a wrapper with status
 * and body, so their checks read status.isSuccess(), status.code and body. The other calls use
 * Retrofit's code() and body().
 */
package app.api

import com.talnetro.core.network.model.WriteRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DictionaryApiTest {
    private val api = TestApi.create<DictionaryApi>()

    @Test
    fun dictionaryPagesFiltersAndLooksUpSigns() = runBlocking {
        // Positional arguments: search, category, type, page and page size, with the last one left
        // null. This asks for page 1 of 20 signs.
        val all = api.getDictionary(null, null, null, 1, 20, null)
        assertTrue(all.status.isSuccess())
        val page = all.body!!
        assertEquals(20, page.signs.size)
        // totalPages rounds up. With a total of 45, (45 + 19) / 20 gives 3 pages.
        assertEquals((page.total + 19) / 20, page.totalPages)
        // Gardiner order: category A before G, G1 before G17
        assertEquals("A1", page.signs.first().code)

        val birds = api.getDictionary(null, "G", "uniliteral", 1, 50, null).body!!.signs
        assertTrue(birds.isNotEmpty() && birds.all { it.category == "G" && it.type == "uniliteral" })
        // A search word matches a sign's meaning, here the owl sign only.
        assertEquals(listOf("G17"), api.getDictionary("owl", null, null, 1, 20, null).body!!.signs.map { it.code })

        val ankh = api.getSign("S34", "ar").body!!
        assertEquals("𓋹", ankh.glyph)
        assertEquals("التيجان والملابس والعصي", ankh.categoryName)
        // Related signs carry their own Unicode character.
        assertTrue(ankh.relatedSigns!!.any { it.code == "R11" && it.unicodeChar == "𓊽" })

        val missing = api.getSign("Q99", "en")
        assertFalse(missing.status.isSuccess())
        assertEquals(404, missing.status.code)
        assertNull(missing.body)
    }

    @Test
    fun alphabetLessonsAndCategories() = runBlocking {
        val alphabet = api.fetchAlphabet("en").body()!!.signs
        assertEquals(25, alphabet.size)
        assertEquals("G1", alphabet.first().code)

        val first = api.fetchLesson(1, "en").body()!!
        // Lesson 1 has no previous lesson and points on to level 2.
        assertNull(first.prevLesson)
        assertEquals(2, first.nextLesson!!.level)
        assertEquals(first.signs.size, 8)
        // highlighted codes are the lesson's own signs among the word's
        val word = first.exampleWords.first()
        assertTrue(word.highlightCodes.isNotEmpty() && word.codes.containsAll(word.highlightCodes))
        // totalLessons from the first lesson addresses the last one, which has no next lesson.
        // Asking with ar returns the Arabic title.
        val last = api.fetchLesson(first.totalLessons, "ar").body()!!
        assertNull(last.nextLesson)
        assertEquals("المخصصات", last.title)
        assertEquals(404, api.fetchLesson(99, "en").code())

        val categories = api.fetchCategories("en").body()!!.categories
        // The category counts add up to the dictionary's total, which is read from a page of one
        // sign.
        assertEquals(api.getDictionary(null, null, null, 1, 1, null).body!!.total, categories.sumOf { it.count })
    }

    @Test
    fun textIsWrittenWithTheAlphabetSigns() = runBlocking {
        val writingApi = TestApi.create<WritingApi>()
        val written = writingApi.write(WriteRequest("Shenut ra", "s1")).body()!!
        // "sh" is one sound (the pool); the space stays between the words
        assertEquals(listOf("N37", "M17", "N35", "G43", "X1", "D21", "G1"), written.glyphs.map { it.glyphCode })
        assertEquals("𓈙𓇋𓈖𓅱𓏏 𓂋𓄿", written.hieroglyphs)
        // Text with no letters to write is refused with 422.
        assertEquals(422, writingApi.write(WriteRequest("123", "s1")).code())
    }
}
