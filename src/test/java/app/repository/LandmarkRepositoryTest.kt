/*
 * Checks that a landmark page, one landmark's detail and a favourite fetched online are still
 * available after the server goes down. Every repository shares one test database. The favourite
 * is first set through the repository, then wiped from Room and restored from the server by a new
 * repository's refreshFavorites. An offline repository then reads the page and detail from Room.
 */
package app.repository

import app.api.FavoritesApi
import app.api.LandmarkApi
import app.api.TestApi
import app.di.TestServices
import app.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LandmarkRepositoryTest {
    private val db = TestServices().database

    /**
     * Both APIs take the same base URL, so the down URL takes the landmarks and the favourites
     * offline together.
     */
    private fun repository(baseUrl: String = ApiClient.baseUrl()) = LandmarkRepository(
        TestApi.create<LandmarkApi>(baseUrl), db.landmarkDao(), TestApi.create<FavoritesApi>(baseUrl), db.favoriteDao(), ApiClient.json(),
    )


    @Test
    fun pageDetailAndFavoriteSurviveTheServerGoingDown() = runBlocking {
        TestApi.signUp("landmarks")
        val online = repository()
        // Filter all, page 0, limit 3 yields three landmarks; the first one's slug is used for the
        // rest of the test.
        val page = online.fetchLandmarkPage(null, "all", null, 0, 3).getOrThrow()
        assertEquals(3, page.size)
        val slug = page[0].slug
        val detail = online.loadLandmarkDetail(slug).getOrThrow()
        assertEquals(page[0].name, detail.name)

        // isFavorite = false is the current state, so the toggle adds the slug to
        // favoriteIdsState.
        online.toggleFavorite(slug, isFavorite = false)
        assertEquals(setOf(slug), online.favoriteIdsState.value)
        // A new repository takes the favorite from the server, and puts it back in Room.
        db.favoriteDao().deleteAllLandmarkFavorites()
        val next = repository()
        next.refreshFavorites()
        assertEquals(setOf(slug), next.favoriteIdsState.value)
        assertEquals(listOf(slug), db.favoriteDao().getLandmarkFavorites().map { it.itemId })

        val offline = repository(TestApi.downUrl())
        // Offline, "all" is a text search of Room: the seed's landmarks and the cached page.
        assertTrue(offline.fetchLandmarkPage(null, "all", null, 0, 3).getOrThrow().map { it.slug }.containsAll(page.map { it.slug }))
        // The detail read offline must equal the one loaded online, so Room keeps every field of
        // it.
        assertEquals(detail, offline.loadLandmarkDetail(slug).getOrThrow())
    }
}
