package app.cache

import com.talnetro.core.database.entity.FavoriteEntity

/**
 * The local copy of the user's favourites; an item is keyed by its type and id.
 */
interface FavoriteDao {
    suspend fun insert(favorite: FavoriteEntity)

    suspend fun insertAll(favorites: List<FavoriteEntity>)

    suspend fun getAll(): List<FavoriteEntity>

    suspend fun getLandmarkFavorites(): List<FavoriteEntity>

    suspend fun deleteAllLandmarkFavorites()

    suspend fun delete(itemId: String, itemType: String)
}
