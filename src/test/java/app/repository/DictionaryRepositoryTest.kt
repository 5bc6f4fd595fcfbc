/*
 * Checks that signs, one sign's detail and a text search fetched while the server is up are
 * answered from Room once the server is down. Both repositories share one test database, so the
 * online calls fill the cache that the offline repository reads.
 */
package app.repository

import app.api.DictionaryApi
import androidx.test.core.app.ApplicationProvider
import app.api.TestApi
import app.di.TestServices
import app.tts.TtsCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DictionaryRepositoryTest {
    private val db = TestServices().database

    /**
     * With a null base URL all three APIs use the default test server; otherwise only the first
     * one, the dictionary API, points at baseUrl.
     */
    private fun source(baseUrl: String? = null) = DictionaryRepository(
        if (baseUrl == null) TestApi.create() else TestApi.create<DictionaryApi>(baseUrl), TestApi.create(), TestApi.create(),
        db.signDao(), db.categoryDao(), TtsCache(ApplicationProvider.getApplicationContext()),
    )


    @Test
    fun signsFromTheServerAreReadFromRoomWhenItIsDown() = runBlocking {
        val online = source()
        val page = online.getSigns(page = 1, limit = 100).getOrThrow()
        assertFalse(page.isFromCache)
        // A limit of 100 takes in every sign on one page, so the page must hold exactly total
        // signs.
        assertTrue(page.total > 0 && page.signs.size == page.total)
        val owl = online.getSign("G17", "en").getOrThrow()
        assertEquals(listOf("G17"), fetchGlyphPage(online, null, null, "owl", 1, "en").getOrThrow().signs.map { it.code })

        val offline = source(TestApi.downUrl())
        val cached = offline.getSigns(page = 1, limit = 100).getOrThrow()
        assertTrue(cached.isFromCache)
        // Codes are sorted before the comparison, so the cache need not keep the server's order.
        assertEquals(page.signs.map { it.code }.sorted(), cached.signs.map { it.code }.sorted())
        assertEquals(owl, offline.getSign("G17", "en").getOrThrow())
        val search = fetchGlyphPage(offline, null, null, "owl", 1, "en").getOrThrow()
        // Pairing the codes with isFromCache checks the search result and its source in one
        // assertion.
        assertEquals(listOf("G17") to true, search.signs.map { it.code } to search.isFromCache)
    }
}
