/*
 * Exercises the account endpoints through TestApi's Retrofit stack against StubServer: per-user
 * favourites and profile, the token refresh on a 401, and the daily scan quota. Each test first
 * signs a user up, which puts their token in TokenStore for the requests that follow. A later
 * signUp switches the user that the same api instance acts as.
 */
package app.api

import app.network.safeApiCall
import com.google.firebase.auth.FirebaseAuth
import com.talnetro.core.data.ApiException
import com.talnetro.core.network.model.AddFavoriteRequest
import com.talnetro.core.network.model.UpdateProfileRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountApiTest {

    @Test
    fun favoritesAndProfileBelongToTheSignedInUser() = runBlocking {
        TestApi.signUp("senet")
        val api = TestApi.create<FavoritesApi>()
        assertTrue(api.addFavorite(AddFavoriteRequest("landmark", "karnak-temple")).isSuccessful)
        assertTrue(api.addFavorite(AddFavoriteRequest("glyph", "S34")).isSuccessful)
        // A favourite must name an existing item. Q99 is no sign, so the server answers 404.
        assertEquals(404, api.addFavorite(AddFavoriteRequest("glyph", "Q99")).code())
        // Favourites come back in the order they were added, each as a type and id pair.
        assertEquals(listOf("landmark" to "karnak-temple", "glyph" to "S34"), api.getFavorites().body()!!.map { it.itemType to it.itemId })
        assertTrue(api.removeFavorite("karnak-temple", "landmark").isSuccessful)
        assertEquals(listOf("S34"), api.getFavorites().body()!!.map { it.itemId })

        // safeApiCall wraps the suspend call in a Result, and getOrThrow unwraps it.
        assertEquals("senet@example.com", safeApiCall { api.getProfile() }.getOrThrow().email)
        assertEquals("Senet Ka", api.updateProfile(UpdateProfileRequest("Senet Ka")).body()!!.displayName)
        assertEquals("Senet Ka", api.getProfile().displayName)
        // another user sees none of them
        TestApi.signUp("merit")
        assertEquals(0, api.getFavorites().body()!!.size)
    }

    @Test
    fun unauthorizedRefreshesTheTokenAndRetries() = runBlocking {
        TestApi.signUp("khaemwaset")
        val store = TestApi.tokenStore()
        // a token the server refuses, as an expired one is
        store.token = "stale.token"
        val api = TestApi.create<FavoritesApi>()
        // The server refuses the stale token, so TokenAuthenticator fetches a new one for the
        // signed-in user and retries. The call succeeds and the stored token changes.
        assertEquals("khaemwaset@example.com", api.getProfile().email)
        assertNotEquals("stale.token", store.token)

        // signed out, there is nothing to refresh with: the 401 reaches the caller as ApiException
        FirebaseAuth.getInstance().signOut()
        store.token = "stale.token"
        val failure = safeApiCall { api.getSettings() }.exceptionOrNull()
        // Since the refresh fails, the 401 surfaces as ApiException and the store's token is
        // cleared.
        assertEquals(401, (failure as ApiException).code)
        assertNull(store.token)
    }

    @Test
    fun scansCountAgainstTheDailyQuota() = runBlocking {
        TestApi.signUp("scanner")
        val scanApi = TestApi.create<ScanApi>()
        val user = TestApi.create<FavoritesApi>()
        // Each request gets a new multipart part of 30 000 bytes, which cycle through the values 0
        // to 250.
        fun image() = MultipartBody.Part.createFormData("image", "s.jpg", ByteArray(30_000) { (it % 251).toByte() }.toRequestBody("image/jpeg".toMediaType()))
        val note = "wall".toRequestBody("text/plain".toMediaType())

        val scan = scanApi.scan(image(), note).body()!!
        assertTrue(scan.success)
        // mdcCode is the detected glyph codes joined with dashes, in detection order.
        assertEquals(scan.detectedGlyphs.map { it.code }.joinToString("-"), scan.mdcCode)
        assertEquals(scan.detectedGlyphs.size, scan.confidenceSummary!!.count)
        val limits = user.getSettings()
        assertEquals(1, limits.scansToday)
        // The first scan used one of scansPerDay, so the remaining scansPerDay - 1 pass. With a
        // limit of 5, for example, scans 2 to 5 pass, the sixth gets 429 and scansToday stays at
        // 5.
        repeat(limits.scansPerDay - 1) { assertTrue(scanApi.scan(image(), note).isSuccessful) }
        assertEquals(429, scanApi.scan(image(), note).code())
        assertEquals(limits.scansPerDay, user.getSettings().scansToday)
    }
}
