/*
 * Checks the landmark endpoints: the list with its filters and zero-based pages, categories and
 * recommendations, localised detail with parent and child links, and photo identification that
 * repeats its answer for identical bytes.
 */
package app.api

import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LandmarkApiTest {
    private val api = TestApi.create<LandmarkApi>()

    @Test
    fun listFiltersAndPagesFromZero() = runBlocking {
        val temples = api.listLandmarks(search = null, mode = "temple", primaryFilter = null, page = 0, pageSize = 50).body()!!
        assertTrue(temples.isNotEmpty() && temples.all { it.significance == "temple" })
        // Results come ordered by popularity, highest first.
        assertEquals(temples.sortedByDescending { it.popularity }, temples)
        val second = api.listLandmarks(search = null, mode = "temple", primaryFilter = null, page = 1, pageSize = 2).body()!!
        // Pages start at 0, so page 1 of size 2 holds items 2 and 3 of the full list.
        assertEquals(temples.subList(2, 4), second)
        // "all" filters nothing; the city filter and the search combine
        assertEquals(listOf("Karnak Temple", "Luxor Temple"),
            api.listLandmarks(search = "temple", mode = "all", primaryFilter = "Luxor", page = 0, pageSize = 2).body()!!.map { it.name })

        val categories = api.getCategories().body()!!
        assertEquals(categories.total, categories.types.sumOf { it.count })
        // Cities carry landmark counts.
        assertTrue(categories.cities.any { it.name == "Aswan" && it.count == 2 })
        assertTrue(api.getRecommendations().body()!!.any { group -> group.id == "featured" && group.landmarks.all { it.isFeatured == true } })
    }

    @Test
    fun detailIsLocalisedAndLinked() = runBlocking {
        val giza = api.fetchDetail("pyramids-of-giza").body()!!
        assertTrue(giza.children!!.any { it.id == "great-sphinx-of-giza" })
        assertEquals(listOf(29.9792, 31.1342), giza.coordinates)
        // With ar, name is the localised name and nameLocalized the English one.
        val sphinx = api.fetchDetail("great-sphinx-of-giza", "ar").body()!!
        assertEquals("أبو الهول", sphinx.name)
        assertEquals("Great Sphinx of Giza", sphinx.nameLocalized)
        assertEquals("pyramids-of-giza", sphinx.parent!!.id)
        assertTrue(sphinx.recommendations!!.first().reasons.isNotEmpty())
        // An unknown slug gets 404.
        assertEquals(404, api.fetchDetail("atlantis").code())
    }

    @Test
    fun identifyPicksTheSameLandmarkForTheSamePhoto() = runBlocking {
        fun photo(bytes: ByteArray) = MultipartBody.Part.createFormData("image", "p.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
        // Two separate uploads of the same 4000 bytes must get the same slug, so identification is
        // repeatable for one photo.
        val first = api.identifyLandmark(photo(ByteArray(4000) { it.toByte() })).body()!!
        val again = api.identifyLandmark(photo(ByteArray(4000) { it.toByte() })).body()!!
        assertEquals(first.slug, again.slug)
        assertEquals(3, first.top3.size)
        // The chosen landmark heads top3.
        assertEquals(first.slug, first.top3.first().slug)
    }
}
