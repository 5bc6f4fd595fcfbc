package app.repository

import com.talnetro.core.data.ApiException
import com.talnetro.core.database.entity.FavoriteEntity
import com.talnetro.core.network.model.AddFavoriteRequest

/**
 * Adds or removes a landmark favorite on the backend, then updates the in-memory id set
 * and the local database.
 *
 * @param landmarkId Landmark identifier.
 * @param isFavorite Current favorite state; true removes the favorite, false adds it.
 * @throws ApiException if [isFavorite] is false and the backend add rejects the request.
 * @throws ApiException if [isFavorite] is true and the backend remove rejects the request.
 */
internal suspend fun LandmarkRepository.toggleFavorite(landmarkId: String, isFavorite: Boolean) {
    // isFavorite is the state before the toggle, so false means add. Local state changes only
    // after the backend succeeds; a rejection throws and leaves the id set and database untouched.
    if (!isFavorite) {
        val response = userApi.addFavorite(AddFavoriteRequest(type = "landmark", targetId = landmarkId))
        if (response.isSuccessful) {
            // Update local state
            while (true) {
                val currentIds = favoriteIdsState.value
                val newIds = currentIds + landmarkId
                // Retries when another writer replaced the set between the read and the swap, so
                // no concurrent change is lost.
                if (!favoriteIdsState.compareAndSet(currentIds, newIds)) continue

                break
            }
            // Persist to Room
            favoriteDao.insert(FavoriteEntity("landmark", landmarkId))
        } else {
            throw ApiException("Failed to add favorite: ${response.message()}")
        }
    } else {
        val response = userApi.removeFavorite(landmarkId, "landmark")
        if (response.isSuccessful) {
            // Update local state
            while (true) {
                val currentIds = favoriteIdsState.value
                val newIds = currentIds - landmarkId
                // Same retry as the add path, removing instead.
                if (!favoriteIdsState.compareAndSet(currentIds, newIds)) continue

                break
            }
            // Persist to Room
            favoriteDao.delete(landmarkId, "landmark")
        } else {
            throw ApiException("Failed to remove favorite: ${response.message()}")
        }
    }
}
