package app.repository

import app.cache.FavoriteDao
import app.glyph.model.FavoriteItem
import app.api.FavoritesApi
import app.network.safeApiCall
import com.talnetro.core.database.entity.FavoriteEntity
import timber.log.Timber

import java.io.IOException

class FavoriteRepository(
    internal val userApi: FavoritesApi,
    internal val database: FavoriteDao
) {

    /**
     * Only an IOException falls back to the Room cache. Any other exception becomes the failure
     * of the result.
     */
    suspend fun getFavorites(): Result<List<FavoriteItem>> = safeApiCall {
        try {
            val response = userApi.getFavorites()
            // A null body becomes an empty list, so insertAll still runs with nothing to add.
            val favorites = (response.body() ?: emptyList()).map { dto ->
                FavoriteItem(dto.id, dto.itemType, dto.itemId, dto.createdAt)
            }
            // Update local DB
            database.insertAll(favorites.map { FavoriteEntity(it.itemType, it.itemId) })
            favorites
        } catch (e: IOException) {
            Timber.w(e, "Failed to load favorites from API, falling back to Room")
            // Cached rows hold only type and item id, so fallback items get id 0 and a null
            // createdAt.
            database.getAll().map { entity ->
                FavoriteItem(0, entity.itemType, entity.itemId, null)
            }
        }
    }

    /** Saves [itemId] of [itemType] ("glyph", "landmark" or "story") as a favorite, on the server and then in Room. */
    suspend fun addFavorite(itemType: String, itemId: String) = safeApiCall { AddFavoriteAction(this, itemType, itemId).run() }

    suspend fun removeFavorite(itemType: String, itemId: String) = safeApiCall { RemoveFavorite(this, itemId, itemType)() }

    /** Removes a learned glyph entry, which is the glyph's favorite. */
    suspend fun removeEntry(glyph: String, transliteration: String) = removeFavorite("glyph", glyph)

    suspend fun syncFavorites() = getFavorites()

    /**
     * These calls return safeApiCall's wrapped result.
     */
    suspend fun refreshProfile() =
        safeApiCall { userApi.getProfile() }

    suspend fun fetchSettings() =
        safeApiCall { userApi.getSettings() }

    suspend fun fetchHistory() =
        safeApiCall { StoryProgressFetch(this)() }

    suspend fun updateProfile(name: String, email: String?) =
        safeApiCall { UpdateProfile(this, name)() }

    suspend fun deleteAccount() =
        safeApiCall { userApi.deleteAccount() }
}
