package app.repository

import app.cache.FavoriteDao
import app.glyph.model.FavoriteItem
import app.api.FavoritesApi
import app.network.safeApiCall
import com.talnetro.core.database.entity.FavoriteEntity

import java.io.IOException

class FavoriteRepository(
    private val userApi: FavoritesApi,
    private val database: FavoriteDao
) {

    /**
     * These calls return safeApiCall's wrapped result.
     */
    suspend fun signUp(email: String, password: String) =
        safeApiCall { userApi.signUp(email, password) }

    suspend fun signIn(email: String, password: String) =
        safeApiCall { userApi.signIn(email, password) }

    /**
     * Only an IOException falls back to the Room cache. Any other exception propagates to the
     * caller.
     */
    suspend fun getFavorites(): List<FavoriteItem> {
        return try {
            val response = userApi.getFavorites()
            // A null body becomes an empty list, so insertAll still runs with nothing to add.
            val favorites = (response.body() ?: emptyList()).map { dto ->
                FavoriteItem(dto.id, dto.itemType, dto.itemId, dto.createdAt)
            }
            // Update local DB
            database.insertAll(favorites.map { FavoriteEntity(it.itemType, it.itemId) })
            favorites
        } catch (e: IOException) {
            Y8.c_2.a.h(e, "Failed to load favorites from API, falling back to Room")
            // Cached rows hold only type and item id, so fallback items get id 0 and a null
            // createdAt.
            database.getAll().map { entity ->
                FavoriteItem(0, entity.itemType, entity.itemId, null)
            }
        }
    }

    suspend fun syncFavorites() =
        safeApiCall { userApi.syncFavorites() }

    suspend fun refreshProfile() =
        safeApiCall { userApi.getProfile() }

    suspend fun fetchSettings() =
        safeApiCall { userApi.getSettings() }

    suspend fun fetchHistory() =
        safeApiCall { userApi.getHistory() }

    suspend fun updateProfile(name: String, email: String?) =
        safeApiCall { userApi.updateProfile(name, email) }

    suspend fun deleteAccount(password: String) =
        safeApiCall { userApi.deleteAccount(password) }
}
